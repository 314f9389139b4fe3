package app.account;

/**
 * Plain product fields; nothing here limits the range of type.
 */
public class ProductRecord {

    public String productId;
    public String title;
    public String description;
    public String price;
    public String currency;
    public int type;
}
