package com.base.app.lib.util;

/**
 * Stand-in for the outside billing library: told when a purchase ends.
 */
public interface PurchaseCallback {
    void onPurchased(BillingResult result, PurchaseInfo info);
}
