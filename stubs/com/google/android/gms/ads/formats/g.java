package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.l;

/**
 * Stand-in for the builder of the ad library's native ad options.
 */
public final class g {
    boolean returnUrlsForImageAssets;
    int imageOrientation;
    boolean requestMultipleImages;
    int adChoicesPlacement = 1;
    l videoOptions;

    public g a(boolean returnUrls) {
        returnUrlsForImageAssets = returnUrls;
        return this;
    }

    public g a(int orientation) {
        imageOrientation = orientation;
        return this;
    }

    public g b(boolean multipleImages) {
        requestMultipleImages = multipleImages;
        return this;
    }

    public g b(int placement) {
        adChoicesPlacement = placement;
        return this;
    }

    public g a(l options) {
        videoOptions = options;
        return this;
    }

    public f a() {
        return new f(this);
    }
}
