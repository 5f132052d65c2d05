/*
 * Handles a tap in the background picker: stores the tapped name under fon in app_settings,
 * applies it and resumes the activity.
 */
package ru.ixnetia.cards_cs;

import android.content.Context;
import android.content.DialogInterface;

import com.applog.util.debug.log.Logger;

final class BackgroundSelectListener implements DialogInterface.OnClickListener {
	private final String[] backgroundNames;
	private BackgroundManager manager;

	BackgroundSelectListener(BackgroundManager backgroundManager, String[] names) {
		this.manager = backgroundManager;
		this.backgroundNames = names;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String selectedFon = this.backgroundNames[which];
		Logger.debug(" onClick: Fon" + selectedFon);
		this.manager.activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
		        .edit().putString("fon", selectedFon).apply();
		// backgroundName must be set before applyBackground, which reads it; a themed current deck
		// still takes precedence over it.
		this.manager.backgroundName = selectedFon;
		this.manager.applyBackground();
		this.manager.activity.resume();
	}
}
