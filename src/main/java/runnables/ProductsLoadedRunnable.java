/*
 * A Runnable that carries a product map, kept in its LinkedHashMap insertion order, to the
 * purchase screen. Its run() reaches the activity through the handler's activity field and makes
 * two calls in order.
 */
package runnables;

import java.util.LinkedHashMap;

import app.account.ProductRecord;
import ltd.linfei.voicerecorderpro.activity.BasePurchaseActivity;

/**
 * Delivers loaded products to the purchase screen, after hiding its wait dialog.
 */
public final class ProductsLoadedRunnable implements Runnable {
    public final BasePurchaseActivity.PurchaseActivityHandler owner;
    public final LinkedHashMap<String, ProductRecord> products;

    public ProductsLoadedRunnable(BasePurchaseActivity.PurchaseActivityHandler owner, LinkedHashMap<String, ProductRecord> products) {
        this.owner = owner;
        this.products = products;
    }

    @Override
    public void run() {
        // The wait dialog closes before onProductsLoaded runs, so it is gone even if that call
        // throws.
        owner.activity.showWaitDialog(false);
        owner.activity.onProductsLoaded(products);
    }
}
