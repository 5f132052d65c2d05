/*
 * Sets up the banner ad and is posted from layout initialization. It picks a banner size by screen
 * diagonal and adds the ad view to the banner panel. It then loads the ad with the activity's
 * request and attaches a logging ad listener.
 */
package ru.ixnetia.cards_cs;

import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;
import com.google.android.gms.ads.AdSize;
import com.lib.android.billing.util.ScreenUtils;

final class ShowBannerAdTask implements Runnable {
    private MainActivity activity;

    ShowBannerAdTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity mainActivity = activity;
        Logger.trace();
        double size = ScreenUtils.getScreenInches(mainActivity);
        Logger.warn("sizeScreen:" + size);
        // The split is at 10 inches; a diagonal of 10 or more takes the other size.
        if (size < 10.0)
            mainActivity.adView.setAdSize(AdSize.a); // if small screen then use a small banner
        else
            mainActivity.adView.setAdSize(AdSize.d);

        ((RelativeLayout)mainActivity.findViewById(R.id.panelBanner)).addView(mainActivity.adView);
        mainActivity.adView.a(mainActivity.adRequest);
        mainActivity.adView.setAdListener(new AdLogListener(mainActivity));
    }
}
