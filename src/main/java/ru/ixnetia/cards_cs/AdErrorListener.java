/*
 * Extends a_2 with overrides that only write to the log: a(int) logs the errorCode it receives,
 * and each no-argument method logs a trace.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;
import com.google.android.gms.ads.a_2;

final class AdErrorListener extends a_2 {
	AdErrorListener(MainActivity core) {
	}

	@Override
	public final void a() {
		Logger.trace();
	}

	@Override
	public final void a(int errorCode) {
		Logger.debug("errorCode: " + errorCode);
	}

	@Override
	public final void b() {
		Logger.trace();
	}

	@Override
	public final void d() {
		Logger.trace();
	}

	@Override
	public final void c() {
		Logger.trace();
	}
}
