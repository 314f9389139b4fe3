package billing;

/**
 * The purchase a PurchaseFlowHandler reports once it is acknowledged.
 */
public interface PurchaseCallback {
}
