/*
 * Mutable order record; state starts as UNSPECIFIED and version starts at 1 until assigned.
 */
package app.account;

import app.billing2.BillingConstants;

public class OrderRecord {

    public String orderId;
    /**
     * @see BillingConstants.PayResult
     */
    public BillingConstants.PayResult state = BillingConstants.PayResult.UNSPECIFIED;
    public String token;
    public long time;
    /**
     * Order version.
     */
    public int version = 1;
}
