/*
 * Builds one deck list entry. The label shows underscores as spaces, and the preview icon is read
 * from assets under the adapter title and scaled to the stock slot. Its color comes from comparing
 * the deck with the current one.
 */
package ru.ixnetia.cards_cs;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.applog.util.debug.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public final class DeckItem {
	public final Drawable icon;
	public final CharSequence label;
	public final int color;

	public DeckItem (DeckAdapter adapter, MainActivity activity, CharSequence item, int position) {
		Logger.verbose("ListItem() item: " + item);
		label = item.toString().replace("_", " ");
		String path = adapter.title + item + "/card_12_m_4.png";
		InputStream ims = null;
		try {
			ims = activity.getAssets().open(path);
		} catch (IOException e) {
			// a missing preview leaves the stream null
		}
		icon = ListItem.scaleDrawableToView(activity, activity.stockSlot,
				Drawable.createFromStream(ims, path));
		try {
			if (ims != null) ims.close();
		} catch (IOException e) {
			// the preview is read already
		}
		String nameDeck = item.toString();
		// E.g. item Old Style.png gives deck_old_style; the fixed English locale keeps the
		// lowercasing the same whatever the device language.
		nameDeck = "deck_" + nameDeck.split("\\.")[0].replace(" ", "_").toLowerCase(Locale.ENGLISH);
		Logger.debug("nameDeck: " + nameDeck);
		// Under a free title, a match on either the raw or the built name is green and an
		// unavailable deck is gray. Otherwise only the built name can match, and isAllowedDeck
		// chooses blue over orange.
		if (adapter.title.contains("free")) {
			if (item.toString().equals(activity.deckRenderer.currentDeck)) { 
				color = Color.GREEN;
			} else if (nameDeck.equals(activity.deckRenderer.currentDeck)) { 
				color = Color.GREEN;
			} else if (!activity.deckRenderer.isDeckAvailable(item.toString())) { 
				color = Color.GRAY;
			} else {
				color = Color.rgb(50, 150, 255);
			}
		} else {
			if (nameDeck.equals(activity.deckRenderer.currentDeck)) { 
				color = Color.GREEN;
			} else if (ListItem.isAllowedDeck(nameDeck)) {
				color = Color.rgb(50, 150, 255);
			} else {
				color = Color.rgb(255, 150, 50);
			}
		}
	}
}
