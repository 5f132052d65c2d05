package com.lib.core.support.util;

/**
 * Stand-in for the outside billing library, under the name that the app imports here; the same
 * result as com.base.app.lib.util.BillingResult.
 */
public class PurchaseResult extends com.base.app.lib.util.BillingResult {

    public PurchaseResult(int code, String message) {
        super(code, message);
    }
}
