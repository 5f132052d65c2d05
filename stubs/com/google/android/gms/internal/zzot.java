package com.google.android.gms.internal;

import com.google.android.gms.ads.l;

/**
 * Stand-in for the ad library's native ad options as they travel: version a, image URLs only b,
 * image orientation c, multiple images d_2, choices placement e (from version 2) and video
 * options f (from version 3).
 */
public final class zzot {
    public int a;
    public boolean b;
    public int c;
    public boolean d_2;
    public int e;
    public l f;
}
