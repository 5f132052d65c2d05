package com.google.android.gms.internal;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Stand-in for the ad library's entry point: a() the library, a(Context) its rewarded video.
 */
public final class cr {
    private static final cr library = new cr();

    public static cr a() {
        return library;
    }

    public RewardedVideoAd a(Context context) {
        return new RewardedVideoAd();
    }
}
