package com.base.app.lib.util;

/**
 * Stand-in for the outside billing library: the result of a billing call, a response code and
 * a message. Code 0 is success.
 */
public class BillingResult {
    public static final int OK = 0;
    public static final int NOT_PAID = 1;

    private final int code;
    private final String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "BillingResult: " + message + " (response: " + code + ")";
    }
}
