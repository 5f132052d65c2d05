/*
 * Starts an in-app purchase of "autostep_100" from the offer dialog's neutral button; the result
 * goes to the controller's purchaseListener.
 */
package ru.ixnetia.cards_cs;

import android.content.DialogInterface;

import com.applog.util.debug.log.Logger;

final class BuyHundredStepsClickListener implements DialogInterface.OnClickListener
{
	private AutoStepController controller;

	BuyHundredStepsClickListener(AutoStepController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onClick(DialogInterface arg0, int arg1)
	{
		
		AutoStepController as = controller;
		
		String product = "autostep_100";

		Logger.info("product: "+product);

		// A failure to launch is only logged, so the dialog closes with no purchase and no error
		// shown.
		try
		{
			as.activity.billingHelper.launchPurchase(as.activity, product, "inapp", 252, as.purchaseListener, "");
		}
		catch (Exception e)
		{
			Logger.error("runKredit() Exception: "+e.toString());
		}

		
	}
}
