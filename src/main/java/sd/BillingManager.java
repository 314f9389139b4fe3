/*
 * A lazily created singleton that forwards billing work for the Google pay channel to one shared
 * BillingDispatcher; other channels are ignored. Each query stores its ResultListener on the
 * dispatcher and hands a task to the BillingController's connect. getInstance must be called
 * before any other method, because it alone creates the dispatcher.
 */
package sd;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;

import app.billing.BillingController;
import app.billing.BillingDispatcher;
import app.billing.ProductDetailsQueryTask;
import app.billing.PurchaseQueryTask;
import app.callback.ResultListener;

import app.billing2.BillingConstants;

import app.account.ProductDetails;

public class BillingManager {
    /**
     * Created together with the instance from the first Activity passed to getInstance; later
     * calls keep that first dispatcher.
     */
    public static BillingDispatcher connector;
    public static volatile BillingManager instance;

    public static BillingManager getInstance(Activity activity) {
        // Double-checked locking: the volatile instance is read without the lock and checked again
        // inside it, so only one thread creates the singleton.
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                    connector = new BillingDispatcher(activity);
                }
            }
        }
        return instance;
    }

    public void endConnection(BillingConstants.PayChannel payChannel) {
        switch (payChannel) {
            case GOOGLE:
                {
                    BillingController controller = connector.controller;
                    BillingClient billingClient = controller.billingClient;
                    // Ends only a ready client; a null or not-yet-connected client is left as it
                    // is.
                    if (billingClient != null && billingClient.isReady()) {
                        billingClient.endConnection();
                    }
                    break;
                }
            default:
                break;
        }
    }

    public void queryProductDetails(BillingConstants.PayChannel payChannel, ProductDetails productDetails, ResultListener resultListener) {
        switch (payChannel) {
            case GOOGLE:
                {
                    BillingDispatcher billingDispatcher = connector;
                    // The dispatcher holds one listener, so a later query replaces the listener of
                    // an earlier one.
                    billingDispatcher.listener = resultListener;
                    // A null ProductDetails is answered at once with a null result, and no
                    // connection is made.
                    if (productDetails == null) {
                        resultListener.onResult(null);
                        break;
                    }
                    billingDispatcher.controller.connect(new ProductDetailsQueryTask(billingDispatcher, productDetails.items, productDetails.icon, productDetails));
                    break;
                }
            default:
                break;
        }
    }

    public void queryPurchases(BillingConstants.BillingAction billingAction, BillingConstants.PayChannel payChannel, ResultListener resultListener) {
        switch (payChannel) {
            case GOOGLE:
                {
                    BillingDispatcher billingDispatcher = connector;
                    billingDispatcher.listener = resultListener;
                    // Queries subscriptions, using the Play Billing "subs" product type.
                    billingDispatcher.controller.connect(new PurchaseQueryTask(billingDispatcher, "subs", resultListener, billingAction));
                    break;
                }
            default:
                break;
        }
    }
}
