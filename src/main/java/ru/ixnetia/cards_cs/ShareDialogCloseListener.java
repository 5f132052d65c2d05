/*
 * Resumes the activity when Continue is pressed in the share dialog, undoing the pause taken
 * before it was shown.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class ShareDialogCloseListener implements DialogInterface.OnClickListener {
	private MenuActionHandler handler;

	ShareDialogCloseListener(MenuActionHandler menuActionHandler) {
		this.handler = menuActionHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.handler.activity.resume();
	}
}
