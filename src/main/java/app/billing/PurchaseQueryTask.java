package app.billing;

import android.text.TextUtils;

import app.billing2.BillingConstants;
import app.callback.ResultListener;
import billing.ProductCallback;
import billing.QueryListener;

import com.android.billingclient.api.a0_2;
import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.g;
import com.android.billingclient.api.j0_2;
import com.android.billingclient.api.j_2;
import com.android.billingclient.api.w0_2;
import com.android.billingclient.api.z0_2;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzu;

import java.util.Objects;

/**
 * Queries owned purchases of productType. The result arrives in BillingController.d, which reaches
 * this task through QueryCallback.owner().
 */
public class PurchaseQueryTask implements ProductCallback {
    public final BillingDispatcher controller;
    public final String productType;
    public final ResultListener listener;
    public final BillingConstants.BillingAction purchaseType;

    public PurchaseQueryTask(BillingDispatcher controller, String productType, ResultListener listener, BillingConstants.BillingAction purchaseType) {
        this.controller = controller;
        this.productType = productType;
        this.listener = listener;
        this.purchaseType = purchaseType;
    }

    @Override // billing.ProductCallback
    public void run() {
        BillingController billingController = this.controller.controller;
        String type = this.productType;
        QueryListener callback = new QueryCallback();
        // When the client is not ready, nothing happens and the listener is never called.
        if (billingController.billingClient.d()) {
            // Set before validation so the failure reports below reach notifyFailure for this
            // task's controller.
            billingController.queryListener = callback;
            // A null type throws only after the listener has been replaced.
            if (type == null) {
                throw new IllegalArgumentException("Product type must be set");
            }
            g client = (g) billingController.billingClient;
            Objects.requireNonNull(client);
            if (!client.d()) {
                b0_2 logger = client.f;
                j_2 result = a0_2.j;
                logger.a(j0_2.m(2, 9, result));
                billingController.d(result, zzu.zzk());
            } else if (TextUtils.isEmpty(type)) {
                zzb.zzj("BillingClient", "Please provide a valid product type.");
                b0_2 logger = client.f;
                j_2 result = a0_2.e;
                logger.a(j0_2.m(50, 9, result));
                billingController.d(result, zzu.zzk());
            } else if (client.p(new z0_2(client, type, billingController), 30000L, new w0_2(client, billingController), client.l()) == null) {
                j_2 result = client.n();
                client.f.a(j0_2.m(25, 9, result));
                billingController.d(result, zzu.zzk());
            }
        }
    }

    @Override // billing.ProductCallback
    public void cancel() {
    }

    /** Query callback through which the controller reaches the task that started the query. */
    class QueryCallback implements QueryListener {
        PurchaseQueryTask owner() {
            return PurchaseQueryTask.this;
        }
    }

}
