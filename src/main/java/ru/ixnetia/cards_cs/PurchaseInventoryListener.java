/*
 * Receives the inventory query started after billing setup. It marks the query as finished on the
 * activity and, on success, stores the inventory there. Any owned autostep_100 or autostep_1000
 * purchase is then consumed, and each consume result is passed on.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;
import com.lib.android.billing.util.BillingResult;
import com.lib.android.billing.util.Inventory;
import com.lib.android.billing.util.QueryInventoryListener;

final class PurchaseInventoryListener implements QueryInventoryListener {

    final MainActivity activity;

    PurchaseInventoryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onQueryInventoryFinished(BillingResult result, Inventory inventory) {
        Logger.debug("onQueryInventoryFinished()");
        // Set before the result is checked, so the flag is true even when the query failed.
        activity.inventoryFinished = true;

        if (result.isFailure()) {
            Logger.info("Inventory query failed: " + result.toString());
        }
        else {
            Logger.info("Inventory successful");
            // query Inventory was successful
            activity.inventory = inventory;
            // One listener serves both consume calls below. The two checks are independent, so
            // owning both products starts two consumes.
            PurchaseListener purchaseListener = new PurchaseListener(this);

            /*
            if autostep is buy in previous session and not consume yet
            then comsume it
             */
            if (inventory.hasPurchase("autostep_100")) {
                Logger.info("We have. Consuming it. autostep_100");
                activity.billingHelper.consumeAsync(inventory.getPurchase("autostep_100"), purchaseListener);
            }
            if (inventory.hasPurchase("autostep_1000")) {
                Logger.info("We have. Consuming it. autostep_1000");
                activity.billingHelper.consumeAsync(inventory.getPurchase("autostep_1000"), purchaseListener);
            }
        }
    }
}
