/*
 * Gets the outcome of a step purchase. A failure stops the auto run and shows an error. A success
 * is consumed, and the steps are granted only after the consume completes in ConsumeListener.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;
import com.base.app.lib.util.BillingResult;
import com.base.app.lib.util.PurchaseCallback;
import com.base.app.lib.util.PurchaseInfo;

final class PurchaseResultListener implements PurchaseCallback
{
	private AutoStepController controller;

	PurchaseResultListener(AutoStepController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onPurchased(BillingResult arg0,PurchaseInfo info)
	{
		Logger.trace();
		
		AutoStepController as2 = controller;
		
		Logger.trace();
		if (arg0.isFailure())
		{
			as2.activity.autoStepController.stop();
			String title = as2.activity.getString(R.string.purchase_error);
			as2.activity.showError(title);
		} else
		{
			as2.activity.billingHelper.consume(info, as2.consumeListener);
		}

	}
}
