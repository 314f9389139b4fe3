/*
 * Callback for receiving a list of product details and a selected index.
 */
package billing;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface PurchaseListener2 {
    void onItemsLoaded(List<ProductDetails> detailsList);
    void onSelected(int index);
}
