package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's ad listener. There is no ad network here: a(int) hears that an
 * ad did not load; the other callbacks (loaded, opened, closed, left) are never called.
 */
public abstract class a_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void b() {
    }

    public void c() {
    }

    public void d() {
    }
}
