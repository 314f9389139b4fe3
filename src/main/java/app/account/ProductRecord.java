package app.account;

/**
 * Plain product fields; nothing here limits the range of freeTrialDays.
 */
public class ProductRecord {

    public String productId;
    public String productType;
    public String title;
    public String price;
    public String basePlanId;
    public int freeTrialDays;
}
