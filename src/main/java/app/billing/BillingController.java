/*
 * Wraps one BillingClient for an activity and acts as its listener for setup, purchase updates,
 * product details and purchase queries. connect builds or reuses the client and runs a callback
 * once setup finishes; queryProductDetails and the query tasks then send async requests with this
 * object as the listener. Each response is routed to the listener stored in one field per request
 * kind. Purchase and query listeners are cast back to their owning task so the response can reach
 * that task's BillingDispatcher. Only the most recently stored listener of each kind hears a
 * response.
 */
package app.billing;

import android.app.Activity;

import app.account.OrderRecord;
import app.billing2.BillingConstants;
import app.callback.ResultListener;
import billing.ProductCallback;
import billing.PurchaseListener;
import billing.PurchaseListener2;
import billing.QueryListener;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BillingController implements PurchasesUpdatedListener, BillingClientStateListener,
        ProductDetailsResponseListener, PurchasesResponseListener {
    public final Activity activity;
    /**
     * Null until connect first builds a client; queryProductDetails and the query tasks
     * dereference it, so connect must have run before them.
     */
    public BillingClient billingClient = null;
    /**
     * Overwritten by every connect call, even when the client is already ready, so setup results
     * always go to the most recent callback.
     */
    public ProductCallback connectListener = null;
    /**
     * Each of these three slots holds a single listener; a newer request of the same kind replaces
     * it, so a response to an earlier request is delivered to the newer listener.
     */
    public PurchaseListener2 detailsListener = null;
    public PurchaseListener purchaseListener = null;
    public QueryListener queryListener = null;
    public static volatile BillingController instance;

    public BillingController(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reuses a ready client by running the callback synchronously; otherwise the callback is
     * deferred to onBillingSetupFinished, so callers cannot assume it has run when connect
     * returns.
     */
    public void connect(ProductCallback callback) {
        this.connectListener = callback;
        BillingClient client = this.billingClient;
        if (client != null && client.isReady()) {
            callback.run();
            return;
        }
        Activity context = this.activity;
        // Throws IllegalArgumentException when the activity is null, before any client is stored.
        // Stored before connecting, so the previous client is replaced even when this one fails to
        // connect.
        this.billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
        // startConnection returns at once; setup completion arrives later through this object's
        // onBillingSetupFinished.
        this.billingClient.startConnection(this);
    }

    /** The callback runs on success and on failure alike, so it must check readiness itself. */
    @Override
    public void onBillingSetupFinished(BillingResult result) {
        ProductCallback listener = this.connectListener;
        if (listener != null) {
            listener.run();
        }
    }

    /**
     * Nothing reconnects here; once disconnected the client reports not ready, so the next connect
     * builds a new client, and queries made in between are skipped by their isReady checks without
     * any callback.
     */
    @Override
    public void onBillingServiceDisconnected() {
    }

    /**
     * Code 0 (OK) with an empty list is reported through onSelected(0), the same method that
     * failures use, so onSelected alone does not mean the query failed; only a non-empty success
     * reaches onItemsLoaded.
     */
    @Override
    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
        int code = result.getResponseCode();
        if (code == 0) {
            list.size();
            if (list.isEmpty()) {
                if (this.detailsListener != null) {
                    this.detailsListener.onSelected(code);
                    return;
                }
                return;
            } else {
                if (this.detailsListener != null) {
                    this.detailsListener.onItemsLoaded(list);
                    return;
                }
                return;
            }
        }
        if (this.detailsListener != null) {
            this.detailsListener.onSelected(code);
        }
    }

    /**
     * On success only a single purchase is dispatched, as a PURCHASE of the owning task's
     * productType; a null, empty or multi-item list is dropped with no callback. Any nonzero code,
     * including a cancelled flow, goes to notifyFailure on the owner's dispatcher.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> list) {
        int code = result.getResponseCode();
        if (code == 0) {
            if (list != null && list.size() == 1) {
                Purchase purchase = list.get(0);
                if (this.purchaseListener != null) {
                    // purchaseListener must be a ProductDetailsQueryTask.UpdateCallback or the cast
                    // fails.
                    ProductDetailsQueryTask protoDescriptors = ((ProductDetailsQueryTask.UpdateCallback) this.purchaseListener).owner();
                    BillingDispatcher billingDispatcher = protoDescriptors.controller;
                    BillingConstants.BillingAction billingAction = BillingConstants.BillingAction.PURCHASE;
                    String productType = protoDescriptors.productType;
                    Purchase[] purchases = new Purchase[1];
                    purchases[0] = purchase;
                    BillingDispatcher.dispatchPurchases(billingDispatcher, billingAction, productType, purchases);
                    return;
                }
                return;
            }
            return;
        }
        if (this.purchaseListener != null) {
            BillingDispatcher.notifyFailure(
                    ((ProductDetailsQueryTask.UpdateCallback) this.purchaseListener).owner().controller, code);
        }
    }

    /**
     * For inapp, a successful response dispatches every returned purchase under the task's own
     * action, so two owned items give a two-element array and none gives an empty one. A
     * productType other than subs or inapp gets no answer at all.
     */
    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> list) {
        int code = result.getResponseCode();
        if (code == 0) {
            list.size();
            if (this.queryListener != null) {
                PurchaseQueryTask task = ((PurchaseQueryTask.QueryCallback) this.queryListener).owner();
                String productType = task.productType;
                // A task built with a null productType throws NullPointerException here rather
                // than matching neither branch.
                Objects.requireNonNull(productType);
                if (!productType.equals("subs")) {
                    if (productType.equals("inapp")) {
                        BillingDispatcher.dispatchPurchases(task.controller, task.purchaseType, task.productType,
                                list.toArray(new Purchase[0]));
                    }
                } else {
                    // Only a single subscription in state 1 is acted on. If it is acknowledged it goes
                    // straight to the listener as an order record; otherwise it is dispatched. No
                    // purchases, several purchases or another state report an empty OrderRecord.
                    if (list.size() == 1) {
                        Purchase purchase = list.get(0);
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            if (purchase.isAcknowledged()) {
                                OrderRecord order = BillingDispatcher.createOrderRecord(task.controller, purchase);
                                ResultListener listener = task.listener;
                                if (listener != null) {
                                    listener.onQueryResult(order);
                                }
                                return;
                            }
                            Purchase[] purchases = new Purchase[1];
                            purchases[0] = purchase;
                            BillingDispatcher.dispatchPurchases(task.controller, task.purchaseType, task.productType, purchases);
                            return;
                        }
                    }
                    ResultListener listener = task.listener;
                    if (listener != null) {
                        listener.onQueryResult(new OrderRecord());
                    }
                }
            }
            return;
        }
        // Failures go only to notifyFailure; the task's own ResultListener is not called.
        if (this.queryListener != null) {
            BillingDispatcher.notifyFailure(((PurchaseQueryTask.QueryCallback) this.queryListener).owner().controller, code);
        }
    }

    /**
     * If the client is not ready, the call returns without storing the listener and never notifies
     * it.
     */
    public void queryProductDetails(String[] productIds, String productType, PurchaseListener2 purchaseListener2) {
        if (this.billingClient.isReady()) {
            this.detailsListener = purchaseListener2;
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String productId : productIds) {
                // A null product id in the array throws IllegalArgumentException.
                products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId)
                        .setProductType(productType).build());
            }
            // An empty productIds array throws IllegalArgumentException after the listener has
            // already been stored. Failures reach onProductDetailsResponse with an empty list, so
            // the listener hears back with the failing code through onSelected.
            this.billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(products).build(), this);
        }
    }
}
