/*
 * Builds a list row from one asset file name, all in its constructor: a readable title, a
 * thumbnail from backsounds/thumb scaled against the stock slot, and a text colour that flags
 * sounds ListItem.isAllowedSound rejects. Only color stays writable after construction.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.applog.util.debug.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Represents one row in the ListView.
 *
 */

public final class BackSoundItem {
    /**
     * The label of the item.
     */
    public final CharSequence title;

    /**
     * The icon of this item.
     */
    public final Drawable icon;

    /**
     * Gray or orange as the constructor sets it; it is not final, so it may be changed after the
     * row is built.
     */
    public int color;

    public BackSoundItem(BackSoundAdapter adapter, MainActivity activity,
                     CharSequence item, int itemInList) {
        // Set label

        Logger.info("ListItem() item: " + item);
        // Title keeps the text before the first dot, with underscores as spaces, e.g.
        // "Rain_forest.png" becomes "Rain forest".
        title = (item.toString()).replace("_"," ").split("\\.")[0];
        InputStream oneimg_assets = null;
        String nameImgDir = "backsounds/thumb/";
        // The full name, extension included, is the asset path, e.g. "Rain.png" opens
        // backsounds/thumb/Rain.png, while the title and the sound key use only the part before
        // the first dot.
        String path_img_assets = nameImgDir + item;
        try {
            // If the thumbnail can't be opened, the stream stays null and the failure is only
            // logged.
            oneimg_assets = activity.getAssets().open(path_img_assets);
        } catch (IOException ex) {
            Logger.error("ListItem() oneimg_assets: " + path_img_assets);
        }
        // set icon
        icon = ListItem.scaleDrawableToView(activity, activity.stockSlot,
                Drawable.createFromStream(oneimg_assets, path_img_assets));
        // The stream is closed only after Drawable.createFromStream has read it, and the close is
        // skipped when the open failed.
        try {
            if (oneimg_assets != null) oneimg_assets.close();
        } catch (IOException ex) {
            // the thumbnail is read already
        }

        // Gray by default; orange marks a sound that isn't allowed, except the "off" entry, which
        // is never highlighted.
        color = Color.GRAY;

        // Compared with the whole name, so only the exact file Background_sound_off.png counts as
        // the off entry.
        boolean Background_sound_off = item.equals("Background_sound_off.png");
        // Key is "sounds_" plus the lowercased file stem with spaces as underscores, e.g. "Rain
        // Forest.mp3" gives "sounds_rain_forest"; English casing keeps it independent of the
        // device locale.
        String nameSound="sounds_" + item.toString().split("\\.")[0].replace(" ","_").toLowerCase(Locale.ENGLISH);
        Logger.debug("nameSound: " + nameSound);
        boolean isAllowedSound = ListItem.isAllowedSound(nameSound);
        // sound not available: highlight the item
        if (!Background_sound_off && !isAllowedSound)
            color = Color.rgb(255, 150, 50);
    }
}
