package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad library's interstitial ad. There is no ad network here: a load (a with a
 * request) tells the listener that no ad came (code 3), so a() answers not loaded and b(), the
 * show, has nothing to show.
 */
public final class j {
    private a_2 listener;
    private String adUnitId;

    public j(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a_2 listener) {
        this.listener = listener;
    }

    public void a(e request) {
        if (listener != null) {
            listener.a(3);
        }
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
