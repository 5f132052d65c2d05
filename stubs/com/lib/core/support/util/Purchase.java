package com.lib.core.support.util;

import com.base.app.lib.util.PurchaseInfo;

/**
 * Stand-in for the outside billing library, under the name that the app imports here; the same
 * purchase as com.base.app.lib.util.PurchaseInfo, whose product id it calls the sku.
 */
public class Purchase extends PurchaseInfo {

    public Purchase(String productId) {
        super(productId);
    }

    public String getSku() {
        return getProductId();
    }
}
