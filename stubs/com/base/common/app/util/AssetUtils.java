package com.base.common.app.util;

import android.content.res.AssetManager;

/**
 * Stand-in for the outside asset helper library, under the name that the app imports here;
 * it hands on to com.common.android.lib.util.AssetUtils.
 */
public class AssetUtils extends com.common.android.lib.util.AssetUtils {

    public static String[] listAssets(AssetManager assets, String folder) {
        return list(assets, folder);
    }
}
