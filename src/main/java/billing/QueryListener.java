package billing;

/**
 * Owned-purchases results: BillingController hands them to the query task that asked.
 */
public interface QueryListener {
}
