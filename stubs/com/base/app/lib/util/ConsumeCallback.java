package com.base.app.lib.util;

/**
 * Stand-in for the outside billing library: told when a purchase is consumed.
 */
public interface ConsumeCallback {
    void onConsumed(PurchaseInfo info, BillingResult result);
}
