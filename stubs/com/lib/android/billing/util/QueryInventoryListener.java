package com.lib.android.billing.util;

/**
 * Stand-in for the outside billing library: told when the inventory query ends.
 */
public interface QueryInventoryListener {
    void onQueryInventoryFinished(BillingResult result, Inventory inventory);
}
