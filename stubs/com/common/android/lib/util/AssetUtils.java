package com.common.android.lib.util;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the outside asset helper library. This is the one body of the asset helpers:
 * AssetUtil, AssetLister, com.base.common.app.util.AssetUtils and DrawableLoader hand on to it.
 */
public class AssetUtils {

    /** The names in an asset folder; an empty array when it can't be listed. */
    public static String[] list(AssetManager assets, String folder) {
        try {
            return assets.list(folder);
        } catch (IOException e) {
            return new String[0];
        }
    }

    /** Whether a file or folder of that name lies in the asset tree, at that path or below it. */
    public static boolean exists(AssetManager assets, String name) {
        return find(assets, "", name);
    }

    private static boolean find(AssetManager assets, String folder, String name) {
        for (String entry : list(assets, folder)) {
            String path = folder.isEmpty() ? entry : folder + "/" + entry;
            if (path.equals(name) || entry.equals(name) || find(assets, path, name)) {
                return true;
            }
        }
        return false;
    }

    /** The asset decoded as a drawable, or null when it can't be read. */
    public static Drawable loadDrawable(AssetManager assets, String path) {
        try (InputStream stream = assets.open(path)) {
            return Drawable.createFromStream(stream, path);
        } catch (IOException e) {
            return null;
        }
    }
}
