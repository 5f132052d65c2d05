package com.google.android.gms.ads.reward;

import com.google.android.gms.ads.e;

/**
 * Stand-in for the ad library's rewarded video: there is no ad network and no video here. A load
 * (a with a unit id) is ready at once; the show (a()) opens, starts, rewards and closes at once.
 * One loaded video rewards once: notifyReward, the app's word that it handed the reward out,
 * spends it.
 */
public final class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void a(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void a(String adUnitId, e request) {
        loaded = true;
        listener.a();
    }

    public void a() {
        listener.b();
        listener.c();
        if (loaded) {
            // Always 10 "steps" here; a real ad pays the reward set for its ad unit.
            listener.onRewarded(new RewardItem("steps", 10));
        }
        listener.d();
    }

    public void notifyReward() {
        loaded = false;
    }
}
