/*
 * Holds the dispatcher, the purchase and the billing action that PurchaseFlowHandler reads back
 * after an acknowledgement; the action decides between onPurchaseResult and onQueryResult.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import app.billing2.BillingConstants;
import billing.PurchaseCallback;

public class PurchaseRequest implements PurchaseCallback {
    public final BillingDispatcher controller;
    public final Purchase purchase;
    public final BillingConstants.BillingAction purchaseType;

    public PurchaseRequest(BillingDispatcher controller, Purchase purchase, BillingConstants.BillingAction purchaseType) {
        this.controller = controller;
        this.purchase = purchase;
        this.purchaseType = purchaseType;
    }
}
