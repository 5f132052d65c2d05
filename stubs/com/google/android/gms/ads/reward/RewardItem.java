package com.google.android.gms.ads.reward;

/**
 * Stand-in for the ad library's reward: a type and an amount.
 */
public final class RewardItem {
    public final String type;
    public final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
