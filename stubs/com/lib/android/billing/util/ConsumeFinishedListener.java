package com.lib.android.billing.util;

/**
 * Stand-in for the outside billing library: told when a purchase is consumed.
 */
public interface ConsumeFinishedListener {
    void onConsumeFinished(Purchase purchase, BillingResult result);
}
