/*
 * Extends a_2 with overrides that only log: each no-argument method logs a trace, and a(int) also
 * logs an error message chosen by the code it receives.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;
import com.google.android.gms.ads.a_2;

final class AdLogListener extends a_2 {
	AdLogListener(MainActivity core) {
	}

	@Override
	public final void a() {
		Logger.trace();
	}

	@Override
	public final void a(int factor) {
		Logger.trace();
		// Codes 0 to 3 each map to one fixed error line; any other code, negative ones included,
		// gets only the trace above and returns.
		switch (factor) {
			case 0:
				Logger.error("Something happened internally; for instance, an invalid response was received from the ad server");
				return;
			case 1:
				Logger.error("The ad request was invalid; for instance, the ad unit ID was incorrect");
				return;
			case 2:
				Logger.error("The ad request was unsuccessful due to network connectivity");
				return;
			case 3:
				Logger.error("The ad request was successful, but no ad was returned due to lack of ad inventory");
				return;
			default:
				return;
		}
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
