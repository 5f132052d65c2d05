/*
 * Holds the label and icon for one asset file. The label turns underscores into spaces and drops
 * everything from the first dot; the icon is read from folder/item and scaled to the stock slot
 * view.
 */
package ru.ixnetia.cards_cs;

import android.graphics.drawable.Drawable;

import com.applog.util.debug.log.Logger;

import java.io.IOException;
import java.io.InputStream;

public final class FolderItem {
	public final Drawable icon;
	public final CharSequence label;

	public FolderItem (FolderAdapter folderAdapter, MainActivity activity, String path, CharSequence item, int position) {
		Logger.verbose("ListItem() item: " + item);
		// E.g. green_felt.jpg becomes green felt.
		label = item.toString().replace("_", " ").split("\\.")[0];		
		String oneimg_assets = path + "/" + item;
		InputStream ims = null;
		try {
			ims = activity.getAssets().open(oneimg_assets);
		} catch (IOException e) {
			Logger.error("ListItem() oneimg_assets: " + oneimg_assets);
		}
		icon = ListItem.scaleDrawableToView(activity, activity.stockSlot,
				Drawable.createFromStream(ims, oneimg_assets));
		try {
			if (ims != null) ims.close();
		} catch (IOException e) {
			// the icon is read already
		}
	}
}
