/*
 * Resumes the activity when Continue is pressed in the background picker built by
 * BackgroundManager.selectBackground, ending the pause taken there.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class BackgroundDialogCloseListener implements DialogInterface.OnClickListener {
	private BackgroundManager manager;

	BackgroundDialogCloseListener(BackgroundManager backgroundManager) {
		this.manager = backgroundManager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.manager.activity.resume();
	}
}
