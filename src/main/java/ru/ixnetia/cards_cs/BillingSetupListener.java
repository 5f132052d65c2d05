/*
 * Receives the result of in-app billing setup. On success it starts an asynchronous inventory
 * query, and the result goes to the activity's inventory listener. A failed setup only shows a
 * toast and logs the result, with no inventory query.
 */
package ru.ixnetia.cards_cs;

import com.applog.util.debug.log.Logger;
import com.lib.android.billing.util.BillingResult;
import com.lib.android.billing.util.Inventory;
import com.lib.android.billing.util.SetupFinishedListener;

final class BillingSetupListener implements SetupFinishedListener {
    private MainActivity activity;

    BillingSetupListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        Logger.debug("onIabSetupFinished() result: " + result);

        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            activity.showToast("Setting up in-app billing ist fail");
            Logger.error("Setting up in-app billing ist fail : " + result);
        }
        else {
            // Hooray, IAB is fully set up!
            if (activity.billingHelper == null) {
                // Setup succeeded but the helper is null, so the inventory query is skipped and
                // only a log line is written.
                Logger.info("mHelper == null");
                return;
            }
            // Any exception from starting the query is logged and not rethrown.
            try {
                activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
                Logger.info("Inventory setup success run");
            }
            catch (Exception e) {
                Logger.error("Inventory error: " + e.toString());
            }
        }
    }
}
