package billing;

/**
 * Purchase-flow updates: BillingController hands them to the task that launched the flow.
 */
public interface PurchaseListener {
}
