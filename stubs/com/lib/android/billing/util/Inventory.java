package com.lib.android.billing.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the outside billing library: the purchases owned and not consumed yet. Its
 * static logging calls are the one logging body of com.applog.util.debug.log.Logger.
 */
public class Inventory extends com.applog.util.debug.log.Logger {
    final Map<String, Purchase> purchases = new HashMap<>();

    public boolean hasPurchase(String productId) {
        return purchases.containsKey(productId);
    }

    public Purchase getPurchase(String productId) {
        return purchases.get(productId);
    }
}
