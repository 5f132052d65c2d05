/*
 * Resumes the activity when Continue is pressed in a dialog built by showHtmlDialog, undoing the
 * pause taken there.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class HtmlDialogCloseListener implements DialogInterface.OnClickListener {
	private MenuActionHandler handler;

	HtmlDialogCloseListener(MenuActionHandler menuActionHandler) {
		this.handler = menuActionHandler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.handler.activity.resume();
	}
}
