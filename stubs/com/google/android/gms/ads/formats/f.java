package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.l;

/**
 * Stand-in for the ad library's native ad options, made by the builder g.
 */
public final class f {
    public final boolean returnUrlsForImageAssets;
    public final int imageOrientation;
    public final boolean requestMultipleImages;
    public final int adChoicesPlacement;
    public final l videoOptions;

    f(g builder) {
        returnUrlsForImageAssets = builder.returnUrlsForImageAssets;
        imageOrientation = builder.imageOrientation;
        requestMultipleImages = builder.requestMultipleImages;
        adChoicesPlacement = builder.adChoicesPlacement;
        videoOptions = builder.videoOptions;
    }
}
