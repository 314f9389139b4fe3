/*
 * Holds the dispatcher, the consumed purchase and the billing action that PurchaseStepHandler
 * reads back once consumption finishes; the action selects onPurchaseResult or onQueryResult.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import app.billing2.BillingConstants;
import billing.ConsumeCallback;

public class RestoreRequest implements ConsumeCallback {
    public final BillingDispatcher controller;
    public final Purchase purchase;
    public final BillingConstants.BillingAction purchaseType;

    public RestoreRequest(BillingDispatcher controller, Purchase purchase, BillingConstants.BillingAction purchaseType) {
        this.controller = controller;
        this.purchase = purchase;
        this.purchaseType = purchaseType;
    }
}
