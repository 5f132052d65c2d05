/*
 * Resumes the activity held by a SettingsDialogHolder whenever the dialog button this listener is
 * attached to is pressed.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class SettingsDialogCloseListener implements DialogInterface.OnClickListener {
	private SettingsDialogHolder holder;

	SettingsDialogCloseListener(SettingsDialogHolder settingsHolder) {
		this.holder = settingsHolder;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.holder.activity.resume();
	}
}
