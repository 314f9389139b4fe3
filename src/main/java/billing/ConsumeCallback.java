package billing;

/**
 * The purchase a PurchaseStepHandler reports once it is consumed.
 */
public interface ConsumeCallback {
}
