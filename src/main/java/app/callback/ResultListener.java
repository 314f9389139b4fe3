package app.callback;

import java.util.LinkedHashMap;

import app.account.OrderRecord;
import app.account.ProductRecord;

/**
 * Results of the billing requests, delivered to the purchase screen.
 */
public interface ResultListener {
    /** Products keyed by product id (in-app) or base plan id (subscriptions); null on failure. */
    void onProductDetails(LinkedHashMap<String, ProductRecord> products);

    /** Result of an owned-purchases query (restore); an empty record when nothing is owned. */
    void onQueryResult(OrderRecord record);

    /** Result of a purchase flow, once the purchase is acknowledged or consumed. */
    void onPurchaseResult(OrderRecord record);

    /** A failed request: the record's state tells why; null when no product was given. */
    void onResult(OrderRecord record);
}
