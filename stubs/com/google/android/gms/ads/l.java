package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's video options, built from the options that a request carries.
 */
public final class l {
    public final boolean startMuted;

    public l(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public l(l options) {
        this(options.startMuted);
    }
}
