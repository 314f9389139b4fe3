package sd;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.x_2;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.ExecutorService;

import app.billing.BillingController;
import app.billing.BillingDispatcher;
import app.billing.ProductDetailsQueryTask;
import app.billing.PurchaseQueryTask;

import app.billing2.BillingConstants;

import app.account.ProductDetails;

/**
 * Process-wide billing entry point; only the GOOGLE channel does anything, other channels are
 * no-ops.
 */
public class BillingManager {
    public static BillingDispatcher connector;
    public static volatile BillingManager instance;

    /**
     * Double-checked locking; the volatile instance field makes the fully built object visible to
     * other threads.
     */
    public static BillingManager getInstance(Activity activity) {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                    // The dispatcher is bound to the first activity passed; later calls with other
                    // activities reuse it.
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
                    // Only a ready client is torn down; otherwise nothing happens, including the
                    // final state change.
                    if (billingClient != null && billingClient.isReady()) {
                        BillingClientImpl clientImpl = (BillingClientImpl) controller.billingClient;
                        clientImpl.f.b(j0_2.n(12));
                        try {
                            clientImpl.d.a();
                            if (clientImpl.h != null) {
                                x_2 connection = clientImpl.h;
                                Object lock;
                                lock = connection.a;
                                synchronized (lock) {
                                    connection.c = null;
                                    connection.b = true;
                                }
                            }
                            // Unbinding needs both the connection and g set; the connection is
                            // then dropped so a repeated call skips the unbind.
                            if (clientImpl.h != null && clientImpl.g != null) {
                                zzb.zzi("BillingClient", "Unbinding from service.");
                                clientImpl.e.unbindService(clientImpl.h);
                                clientImpl.h = null;
                            }
                            clientImpl.g = null;
                            ExecutorService executor = clientImpl.t;
                            if (executor != null) {
                                // shutdownNow interrupts running tasks and discards queued ones.
                                executor.shutdownNow();
                                clientImpl.t = null;
                            }
                        } catch (Exception e) {
                            zzb.zzk("BillingClient", "There was an exception while ending connection!", e);
                        } finally {
                            // The state field is set to 3 even when teardown throws.
                            clientImpl.a = 3;
                        }
                    }
                    break;
                }
            default:
                break;
        }
    }

    public void queryProductDetails(BillingConstants.PayChannel payChannel, ProductDetails productDetails, m.ResultListener resultListener) {
        switch (payChannel) {
            case GOOGLE:
                {
                    BillingDispatcher billingDispatcher = connector;
                    // Stored on the shared dispatcher, so the latest query's listener replaces any
                    // earlier one.
                    billingDispatcher.resultListener = resultListener;
                    // Null details short-circuit with a null result and no connection attempt.
                    if (productDetails == null) {
                        resultListener.onResult(null);
                        break;
                    }
                    // The query is handed to the controller as a task instead of running directly.
                    billingDispatcher.controller.connect(new ProductDetailsQueryTask(billingDispatcher, productDetails.items, productDetails.icon, productDetails));
                    break;
                }
            default:
                break;
        }
    }

    public void queryPurchases(BillingConstants.BillingAction billingAction, BillingConstants.PayChannel payChannel, m.ResultListener resultListener) {
        switch (payChannel) {
            case GOOGLE:
                {
                    BillingDispatcher billingDispatcher = connector;
                    billingDispatcher.resultListener = resultListener;
                    // Always queries subscriptions ("subs"); one-time in-app purchases are not
                    // covered here.
                    billingDispatcher.controller.connect(new PurchaseQueryTask(billingDispatcher, "subs", resultListener, billingAction));
                    break;
                }
            default:
                break;
        }
    }
}
