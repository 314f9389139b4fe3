// Part of the stand-in for Google Play Billing (not a class of the real library): the store's side
// that BillingClient talks to. It lists every product an app asks for, with the id and type asked:
// an in-app product with a one-time price, a subscription with the base plans and the offer that
// the app declares in its own resources (google_play_subscription_product_plan_ids and
// google_play_subscription_product_plan_offer_id, its Play Console setup), the offer being a free
// week before the paid phase. Every paid price is one unit of the default currency; a paid phase's
// billing period, which those resources don't give, is left null. purchases holds what this
// account owns (nothing at first). paid says whether the account can pay; it is false, and only
// test code sets it.
package com.android.billingclient.api;

import android.content.Context;
import android.content.res.Resources;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PlayStore {
    public static final List<Purchase> purchases = new ArrayList<>();
    public static boolean paid = false;

    private PlayStore() {
    }

    static ProductDetails listing(Context context, String productId, String productType) {
        String price = NumberFormat.getCurrencyInstance().format(1);
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return new ProductDetails(productId, productType, productId,
                    new ProductDetails.OneTimePurchaseOfferDetails(price), null);
        }
        ProductDetails.PricingPhase paidPhase = new ProductDetails.PricingPhase(price, 1_000_000L, null);
        ProductDetails.PricingPhase freePhase = new ProductDetails.PricingPhase("Free", 0L, "P7D");
        Resources res = context.getResources();
        int plans = res.getIdentifier("google_play_subscription_product_plan_ids", "array", context.getPackageName());
        int offer = res.getIdentifier("google_play_subscription_product_plan_offer_id", "string", context.getPackageName());
        List<ProductDetails.SubscriptionOfferDetails> offers = new ArrayList<>();
        for (String plan : plans == 0 ? new String[0] : res.getStringArray(plans)) {
            offers.add(new ProductDetails.SubscriptionOfferDetails(plan, null, Arrays.asList(paidPhase)));
            if (offer != 0) {
                offers.add(new ProductDetails.SubscriptionOfferDetails(plan, res.getString(offer), Arrays.asList(freePhase, paidPhase)));
            }
        }
        return new ProductDetails(productId, productType, productId, null, offers);
    }

    static Purchase find(String purchaseToken) {
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseToken().equals(purchaseToken)) return purchase;
        }
        return null;
    }

    public static void reset() {
        purchases.clear();
        paid = false;
    }
}
