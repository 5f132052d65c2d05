/*
 * Runs as the last step of a banner cycle, 1 s after the fade-in starts and 4 s after cycleBanner.
 * It undoes BannerHideRunnable by setting the panel VISIBLE.
 */
package ru.ixnetia.cards_cs;

import android.view.View;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

final class BannerShowRunnable implements Runnable
{
    private BannerAnimator owner;

    BannerShowRunnable(BannerAnimator owner)
    {
        this.owner = owner;
    }

    public final void run() {
        Logger.trace();
        RelativeLayout panelBanner = (RelativeLayout) owner.activity.mainLayout.findViewById(R.id.panelBanner);
        panelBanner.setVisibility(View.VISIBLE);
    }
}
