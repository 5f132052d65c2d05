package com.lib.core.support.util;

/**
 * Stand-in for the outside billing library: told when a purchase ends.
 */
public interface OnPurchaseFinishedListener {
    void onPurchaseFinished(PurchaseResult result, Purchase purchase);
}
