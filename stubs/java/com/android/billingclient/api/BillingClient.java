// Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which no
// registry here serves. There is no Play Store behind it: it answers as an unpaid account does.
// It connects, lists the products the app asks for (as PlayStore describes them), owns no
// purchases, and a purchase flow ends USER_CANCELED. Only test code can set PlayStore.paid, which
// makes a purchase flow end with a purchase. Results are delivered on the main looper, as the real
// client does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing in this stub, whereas the real builder turns on support for pending
         * purchases.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(context, listener);
        }
    }

    // 0 disconnected, 1 connecting, 2 connected, 3 closed
    private int state = 0;
    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return state == 2;
    }

    /**
     * Succeeds at once with no Play service behind it, and unlike the real client this stub never
     * calls onBillingServiceDisconnected.
     */
    public void startConnection(BillingClientStateListener listener) {
        final BillingResult result;
        if (state == 3) {
            result = new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Client was already closed");
        } else {
            state = 2;
            result = ok();
        }
        main.post(() -> listener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        state = 3;
    }

    /**
     * Play returns details only for products set up for the app, but this stub makes a PlayStore
     * listing for each product asked.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            main.post(() -> listener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            found.add(PlayStore.listing(context, product.productId, product.productType));
        }
        main.post(() -> listener.onProductDetailsResponse(ok(), found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            main.post(() -> listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> owned = new ArrayList<>();
        for (Purchase purchase : PlayStore.purchases) {
            if (purchase.productType.equals(params.productType)) owned.add(purchase);
        }
        main.post(() -> listener.onQueryPurchasesResponse(ok(), owned));
    }

    /**
     * No purchase screen opens and the activity is ignored; PlayStore.paid alone decides between a
     * purchase of the first product and USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) return disconnected();
        final BillingResult result;
        final List<Purchase> bought;
        if (PlayStore.paid) {
            ProductDetails details = params.productDetailsParams.get(0).productDetails;
            Purchase purchase = new Purchase(details.getProductId(), details.getProductType(),
                    params.obfuscatedAccountId, params.obfuscatedProfileId, System.currentTimeMillis());
            PlayStore.purchases.add(purchase);
            bought = new ArrayList<>();
            bought.add(purchase);
            result = ok();
        } else {
            bought = null;
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "The user canceled");
        }
        main.post(() -> purchasesListener.onPurchasesUpdated(result, bought));
        return ok();
    }

    /**
     * When the client is not ready, this stub reports ITEM_NOT_OWNED here and in consumeAsync,
     * where the real client reports SERVICE_DISCONNECTED.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        Purchase purchase = isReady() ? PlayStore.find(params.purchaseToken) : null;
        BillingResult result = purchase == null ? itemNotOwned() : ok();
        if (purchase != null) purchase.acknowledged = true;
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        Purchase purchase = isReady() ? PlayStore.find(params.purchaseToken) : null;
        BillingResult result = purchase == null ? itemNotOwned() : ok();
        if (purchase != null) PlayStore.purchases.remove(purchase);
        main.post(() -> listener.onConsumeResponse(result, params.purchaseToken));
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.");
    }

    private static BillingResult itemNotOwned() {
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned");
    }
}
