package com.google.android.gms.internal;

/**
 * Stand-in for the ad library's video controller; no video plays here.
 */
public final class cf {
}
