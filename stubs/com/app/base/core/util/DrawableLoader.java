package com.app.base.core.util;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import com.common.android.lib.util.AssetUtils;

/**
 * Stand-in for the outside drawable loader; it hands on to com.common.android.lib.util.AssetUtils.
 */
public class DrawableLoader {

    public static Drawable fromAssets(AssetManager assets, String path) {
        return AssetUtils.loadDrawable(assets, path);
    }
}
