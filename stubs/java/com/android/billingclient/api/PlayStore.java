// Part of the stand-in for Google Play Billing (not a class of the real library): the store's side
// that BillingClient talks to. The catalogue holds the products registered with the store (none
// until added), purchases holds what this account owns (nothing at first). paid says whether the
// account can pay; it is false, and only test code sets it.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {
    public static final Map<String, ProductDetails> catalogue = new LinkedHashMap<>();
    public static final List<Purchase> purchases = new ArrayList<>();
    public static boolean paid = false;

    private PlayStore() {
    }

    public static void add(ProductDetails details) {
        catalogue.put(details.getProductId(), details);
    }

    static Purchase find(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    public static void reset() {
        catalogue.clear();
        purchases.clear();
        paid = false;
    }
}
