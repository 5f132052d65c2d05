package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad library's rewarded video listener: a() the video loaded, b() opened,
 * c() started, d() closed, e() left the app.
 */
public interface RewardedVideoAdListener {
    void onRewarded(RewardItem reward);

    void onRewardedVideoAdFailedToLoad(int errorCode);

    void a();

    void b();

    void c();

    void d();

    void e();
}
