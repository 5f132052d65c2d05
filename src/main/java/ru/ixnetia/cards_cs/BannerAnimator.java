/*
 * Runs one banner cycle: it fades the panel out, hides it at 1 s, fades it back in at 3 s, and
 * makes it visible at 4 s. BannerFadeInRunnable schedules that last step.
 */
package ru.ixnetia.cards_cs;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.applog.util.debug.log.Logger;

/**
 * Fades the banner out, hides it and shows it again.
 */
public final class BannerAnimator
{
    MainActivity activity;

    BannerAnimator(MainActivity act)
    {
        Logger.trace();
        activity = act;
    }

    /**
     * Animate
     */
    final void cycleBanner()
    {
        Logger.trace();
        // Animate banner
        Logger.trace();
        RelativeLayout panelBanner = (RelativeLayout) activity.mainLayout.findViewById(R.id.panelBanner);
        Animation anim2 = AnimationUtils.loadAnimation(activity, R.anim.fadeout);

        panelBanner.startAnimation(anim2);

        // Both delays count from this call, not from each other, so the panel stays hidden from 1
        // s to 3 s.
        new Handler().postDelayed(new BannerHideRunnable(this), 1000L);
        new Handler().postDelayed(new BannerFadeInRunnable(this), 3000L);

    }
}
