package callbacks;

import java.util.LinkedHashMap;

import app.account.OrderRecord;
import app.account.ProductRecord;
import app.billing2.BillingConstants;
import app.callback.ResultListener;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import sd.BillingManager;

/**
 * The launch screen's re-query of the owned subscription, made when the licence file was not
 * verified today. Play's answer is saved as the licence, as the subscription screen's restore
 * does: a subscription found renews the licence and sets the pro flag, none found clears it. A
 * failed query leaves the licence file as it is (the pro flag stays false until it verifies).
 */
public class LoginResultCallback implements ResultListener {

    public final BaseActivity activity;
    public final BillingManager manager;

    public LoginResultCallback(BaseActivity activity, BillingManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onProductDetails(LinkedHashMap<String, ProductRecord> products) {
    }

    @Override
    public void onQueryResult(OrderRecord record) {
        activity.saveLicense(record);
        manager.endConnection(BillingConstants.PayChannel.GOOGLE);
    }

    @Override
    public void onPurchaseResult(OrderRecord record) {
        activity.saveLicense(record);
        manager.endConnection(BillingConstants.PayChannel.GOOGLE);
    }

    @Override
    public void onResult(OrderRecord record) {
        manager.endConnection(BillingConstants.PayChannel.GOOGLE);
    }
}
