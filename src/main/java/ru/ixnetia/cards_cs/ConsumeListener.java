/*
 * Receives the end of a purchase consumption and passes it to AutoStepController.onPurchase, which
 * then grants the steps.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;
import com.base.app.lib.util.BillingResult;
import com.base.app.lib.util.ConsumeCallback;
import com.base.app.lib.util.PurchaseInfo;

final class ConsumeListener implements ConsumeCallback {
	private AutoStepController controller;
	ConsumeListener(AutoStepController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onConsumed(PurchaseInfo arg0, BillingResult arg1)
	{
		Logger.trace();
		
		AutoStepController as3 = controller;
		
		// onPurchase takes the result first and the purchase second, the reverse of this
		// callback's order.
		as3.onPurchase(arg1, arg0);
	}
}
