package com.lib.android.billing.util;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Stand-in for the outside screen helper: the screen's diagonal in inches, from its metrics.
 */
public class ScreenUtils {

    public static double getScreenInches(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        double width = metrics.widthPixels / metrics.xdpi;
        double height = metrics.heightPixels / metrics.ydpi;
        return Math.sqrt(width * width + height * height);
    }
}
