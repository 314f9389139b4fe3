package billing;

/**
 * A billing request that BillingController runs once its client has connected, or has failed to.
 */
public interface ProductCallback {
    void run();

    void cancel();
}
