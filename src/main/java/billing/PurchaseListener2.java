package billing;

import com.android.billingclient.api.o_2;

import java.util.List;

/**
 * Receives the loaded details list, then an index for a selection.
 */
public interface PurchaseListener2 {
    void onItemsLoaded(List<o_2> detailsList);
    void onSelected(int index);
}
