/*
 * Product list click handler that starts a purchase through the Google channel for the tapped
 * product, or shows a need-network message when the device is offline.
 */
package callbacks;

import app.account.ProductDetails;
import app.account.ProductRecord;
import app.billing2.BillingConstants;
import app.callback.ProgressCallback;
import app.util.NetworkUtils;
import app.util.UiUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.InAppActivity;

public class InAppItemClickListener extends ProgressCallback {

    public final InAppActivity activity;

    public InAppItemClickListener(InAppActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(int position) {
        if (NetworkUtils.isConnected(activity)) {
            // position indexes the adapter's items directly, so it must be within that list's
            // bounds.
            ProductRecord productRecord = activity.productAdapter.items.get(position);
            ProductDetails productDetails = activity.buildPurchaseData(productRecord);
            // buildPurchaseData turns the stored product record into the details the purchase call
            // takes.
            activity.startPurchase(BillingConstants.PayChannel.GOOGLE, productDetails);

        } else {
            UiUtils.showMessageRes(activity, R.string.txt_need_network);

        }

    }

}
