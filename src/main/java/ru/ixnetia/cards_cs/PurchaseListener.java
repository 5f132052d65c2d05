/*
 * Forwards each consume result, with its purchase, to the activity's autostep controller. It
 * reaches the activity through the inventory listener that created it.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;
import com.lib.android.billing.util.BillingResult;
import com.lib.android.billing.util.ConsumeFinishedListener;
import com.lib.android.billing.util.Purchase;

final class PurchaseListener implements ConsumeFinishedListener {
    private PurchaseInventoryListener inventoryListener;

    PurchaseListener(PurchaseInventoryListener listener) {
        this.inventoryListener = listener;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, BillingResult result) {
        // Logging calls toString on both arguments, so neither may be null here.
        Logger.debug("result: " + result.toString() + ", purchase: " + purchase.toString());
        inventoryListener.activity.autoStepController.onPurchase(result, purchase);
    }
}
