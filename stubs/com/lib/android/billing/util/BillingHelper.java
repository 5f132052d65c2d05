package com.lib.android.billing.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.base.app.lib.util.ConsumeCallback;
import com.base.app.lib.util.PurchaseCallback;
import com.base.app.lib.util.PurchaseInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the outside in-app billing helper: there is no store here. The setup succeeds,
 * the inventory holds what was bought and not consumed, and a purchase ends as not paid unless a
 * test's own call to markPaid has paid for that product. As the store keeps them for the account,
 * the purchases are kept for the whole process, so the next start's helper meets one left
 * unconsumed. Answers come on the main looper, as the store's do.
 */
public class BillingHelper {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final Inventory inventory = new Inventory();
    private final Set<String> paid = new HashSet<>();

    /** Only a test calls this: the next purchase of the product is paid. */
    public void markPaid(String productId) {
        paid.add(productId);
    }

    public void startSetup(final SetupFinishedListener listener) {
        handler.post(() -> listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful")));
    }

    public void queryInventoryAsync(final QueryInventoryListener listener) {
        handler.post(() -> listener.onQueryInventoryFinished(
                new BillingResult(BillingResult.OK, "Inventory refresh successful"), inventory));
    }

    public void launchPurchase(Activity activity, final String productId, String itemType, int requestCode,
                               final PurchaseCallback listener, String payload) {
        handler.post(() -> {
            if (paid.remove(productId)) {
                Purchase purchase = new Purchase(productId);
                inventory.purchases.put(productId, purchase);
                listener.onPurchased(new BillingResult(BillingResult.OK, "Success"), purchase);
            } else {
                listener.onPurchased(new BillingResult(BillingResult.NOT_PAID, "Purchase not paid"), null);
            }
        });
    }

    public void consume(final PurchaseInfo purchase, final ConsumeCallback listener) {
        handler.post(() -> listener.onConsumed(purchase, consumeNow(purchase)));
    }

    public void consumeAsync(final Purchase purchase, final ConsumeFinishedListener listener) {
        handler.post(() -> listener.onConsumeFinished(purchase, consumeNow(purchase)));
    }

    private BillingResult consumeNow(PurchaseInfo purchase) {
        if (inventory.purchases.remove(purchase.getProductId()) == null) {
            return new BillingResult(BillingResult.NOT_PAID, "Item not owned");
        }
        return new BillingResult(BillingResult.OK, "Successful consume of " + purchase.getProductId());
    }
}
