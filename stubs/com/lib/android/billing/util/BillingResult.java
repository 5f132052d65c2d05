package com.lib.android.billing.util;

/**
 * Stand-in for the outside billing library, under the name that the app imports here; the same
 * result as com.base.app.lib.util.BillingResult.
 */
public class BillingResult extends com.base.app.lib.util.BillingResult {

    public BillingResult(int code, String message) {
        super(code, message);
    }
}
