/*
 * Handles the dialog's cancel button by ending the auto run through stop, which also saves the
 * remaining steps.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener
{
	private AutoStepController controller;

	CancelClickListener(AutoStepController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		controller.activity.autoStepController.stop();
	}
}
