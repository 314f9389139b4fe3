/*
 * Product fields set through a nested Builder, whose build() passes itself to the private
 * constructor, so instances can only come from a Builder.
 */
package app.account;

public class ProductDetails {

    public String name;
    public String icon;
    public String note;
    public String[] items;

    private ProductDetails(Builder builder) {
        // Assigns the builder's array reference, so changes made to it through the builder show up
        // here too.
        items = builder.items;
        name = builder.icon;
        icon = builder.note;
        note = builder.extra;
    }

    public static final class Builder {
        public String[] items;
        public String name;
        public String icon;
        public String note;
        public String extra;

        public Builder() {
        }

        public ProductDetails build() {
            return new ProductDetails(this);
        }
    }
}
