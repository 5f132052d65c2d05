package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's banner sizes, in dp: a is the small banner, d the large one.
 */
public final class AdSize {
    public static final AdSize a = new AdSize(320, 50);
    public static final AdSize d = new AdSize(728, 90);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
