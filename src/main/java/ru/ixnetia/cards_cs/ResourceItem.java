/*
 * Holds one row's label, read from a string resource, and its icon, read through deckRenderer
 * unless the picture id is -1; ResourceAdapter never passes -1.
 */
package ru.ixnetia.cards_cs;

import android.graphics.drawable.Drawable;

public final class ResourceItem {
	public final Drawable icon;
	public final CharSequence label;

	public ResourceItem (ResourceAdapter mainResourceAdapter, int resourceText, int resourcePict, int position) {
		label = mainResourceAdapter.activity.getResources().getString(resourceText);
		if (resourcePict != -1) {
			icon = mainResourceAdapter.activity.deckRenderer.getDrawableCompat(resourcePict);
		} else {
			icon = null;
		}
	}
}
