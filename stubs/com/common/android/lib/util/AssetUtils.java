package com.common.android.lib.util;

import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the outside asset helper library: listing, lookup and drawables.
 */
public class AssetUtils {

    /**
     * The names of the files and folders in an asset folder; an empty array when it can't be
     * listed. A listing that gives the paths below the folder (Robolectric's does) is cut to the
     * first part of each path.
     */
    public static String[] list(AssetManager assets, String folder) {
        Set<String> names = new LinkedHashSet<>();
        try {
            for (String path : assets.list(folder)) {
                names.add(path.split("/")[0]);
            }
        } catch (IOException e) {
            names.clear();
        }
        return names.toArray(new String[0]);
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
