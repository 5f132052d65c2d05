/*
 * Runs 1 s after cycleBanner starts the fade-out and sets the panel INVISIBLE, so it stays hidden
 * once the animation ends. INVISIBLE keeps the panel's layout space.
 */
package ru.ixnetia.cards_cs;

import android.view.View;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

final class BannerHideRunnable implements Runnable
{
    private BannerAnimator owner;

    BannerHideRunnable(BannerAnimator owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        Logger.trace();
        RelativeLayout panelBanner = (RelativeLayout) owner.activity.mainLayout.findViewById(R.id.panelBanner);
        panelBanner.setVisibility(View.INVISIBLE);
    }
}
