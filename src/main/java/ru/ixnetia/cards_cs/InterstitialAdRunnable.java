/*
 * On each run, places a card through a new CardPlacer and counts the run in activity.adCounter. On
 * runs that pass the count test, it replaces interstitialAd with a new object, then sets its unit
 * ID, request and AdErrorListener.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;

final class InterstitialAdRunnable implements Runnable {
	private MainActivity activity;

	InterstitialAdRunnable(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void run() {
		CardPlacer cardPlacer = new CardPlacer(this.activity);
		cardPlacer.placeCard(1);
		// The counter rises before the test, so runs 1 and 2 return early and run 3 goes on. The
		// counter lives on the activity, so it carries across runnable instances.
		this.activity.adCounter++;
		// an interstitial is loaded on every third run only
		if (this.activity.adCounter % 3 != 0) {
			return;
		}
		MainActivity core = this.activity;
		Logger.trace();
		core.interstitialAd = new com.google.android.gms.ads.j(core);
		String adUnitId;
		// The two branches differ in unit ID and in an extra b call on the request builder.
		if (ListItem.isLicensedDevice()) {
			adUnitId = "ca-app-pub-3940256099942544/1033173712";
			core.interstitialAd.a(adUnitId);
			core.adRequest = new com.google.android.gms.ads.e().b("TEST_DEVICE_ID").a();
		} else {
			adUnitId = "ca-app-pub-0000000000000000/0000000000";
			core.interstitialAd.a(adUnitId);
			core.adRequest = new com.google.android.gms.ads.e().a();
		}
		core.interstitialAd.a(new AdErrorListener(core));
		core.interstitialAd.a(core.adRequest);
	}
}
