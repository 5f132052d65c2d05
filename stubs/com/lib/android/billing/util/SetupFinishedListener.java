package com.lib.android.billing.util;

/**
 * Stand-in for the outside billing library: told when the billing setup ends.
 */
public interface SetupFinishedListener {
    void onSetupFinished(BillingResult result);
}
