package com.base.app.lib.util;

/**
 * Stand-in for the outside asset helper library, under the name that the app imports here;
 * it hands on to com.common.android.lib.util.AssetUtils.
 */
public class AssetUtil extends com.common.android.lib.util.AssetUtils {
}
