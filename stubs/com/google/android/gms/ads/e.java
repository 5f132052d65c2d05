package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's ad request and its builder: b adds a test device, a builds.
 */
public final class e {
    final List<String> testDevices = new ArrayList<>();

    public e b(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }

    public e a() {
        return this;
    }
}
