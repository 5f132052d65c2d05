package com.google.android.gms.ads.mediation;

import android.location.Location;

import java.util.Date;
import java.util.Set;

/**
 * Stand-in for the ad library's mediation request: birthday, gender, keywords, location,
 * testing, child-directed treatment and designed-for-families flags.
 */
public interface a {
    Date a();

    int b();

    Set c();

    Location d();

    boolean f();

    int e();

    boolean g();
}
