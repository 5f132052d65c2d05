/*
 * Runs the third stage of cycleBanner, 3 s in. It starts the fade-in animation on the banner panel
 * and then posts BannerShowRunnable 1 s later, which makes the panel visible again.
 */
package ru.ixnetia.cards_cs;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

final class BannerFadeInRunnable implements Runnable
{
    private BannerAnimator owner;

    BannerFadeInRunnable(BannerAnimator owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        Logger.trace();
        RelativeLayout panelBanner = (RelativeLayout) owner.activity.mainLayout.findViewById(R.id.panelBanner);
        Animation anim = AnimationUtils.loadAnimation(owner.activity, R.anim.fadein);
        panelBanner.startAnimation(anim);
        new Handler().postDelayed(new BannerShowRunnable(owner), 1000L);
    }
}
