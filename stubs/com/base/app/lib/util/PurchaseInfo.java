package com.base.app.lib.util;

/**
 * Stand-in for the outside billing library: one purchase of a product.
 */
public class PurchaseInfo {
    private final String productId;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    @Override
    public String toString() {
        return "Purchase: " + productId;
    }
}
