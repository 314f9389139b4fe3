/*
 * Sells and restores time packages through Google Play in-app billing and shows the remaining
 * balance. queryProducts connects a ProductDetailsLoader for the google_play_inapp_product_ids
 * array, and the loaded map arrives through onProductsLoaded into showProducts. purchase and
 * startPurchase begin flows that report to purchaseListener. Restored or completed orders reach
 * applyPurchase, which parses minutes from the order token. It credits UsageCache and
 * remainingTime and uploads a LicenseInfo through DriveClient when that client is initialized.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.AccountInfo;
import app.account.LicenseInfo;
import app.account.OrderRecord;
import app.account.ProductDetails;
import app.account.ProductRecord;

import adapter.ProductAdapter;

import app.billing2.BillingConstants;

import callbacks.PurchaseSuccessCallback;

import drive.DriveClient;

import app.billing.BillingDispatcher;
import app.billing.ProductDetailsLoader;
import app.billing.PurchaseQueryTask;

import app.callback.ResultListener;

import ltd.linfei.voicerecorderpro.R;

import sd.BillingManager;

import usage.UsageCache;

import worker.ProgressTask;

import app.util.AppConstants;
import app.util.TimeFormatter;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InAppActivity extends BasePurchaseActivity {
    public static final int DEFAULT_VALUE = 0;
    public AccountInfo purchaseManager;
    public boolean isExpired;
    public long validUntil;
    /**
     * Milliseconds of purchased time; applyPurchase adds to it and updateExpiryText formats it.
     */
    public long remainingTime;
    public TextView remainingTimeText;
    public TextView validUntilText;
    public TextView restoreHint;
    public TextView buyHint;
    public ProductAdapter productAdapter;
    public RecyclerView productList;

    public long startTime = 0;

    @Override
    public void onProductsLoaded(LinkedHashMap<String, ProductRecord> products) {
        int debugLevel = AppConstants.flag;
        showProducts(products);
    }

    /**
     * A remainingTime of exactly 0 hides the valid-until line; otherwise validUntil is shown, in
     * red when isExpired is set.
     */
    public final void updateExpiryText() {
        remainingTimeText.setText(TimeFormatter.formatTime(remainingTime));
        if (remainingTime == 0) {
            validUntilText.setVisibility(View.GONE);
        } else {
            validUntilText.setVisibility(View.VISIBLE);
            validUntilText.setText(String.format(getString(R.string.txt_valid_until), TimeFormatter.dateFormat.format(validUntil)));
            validUntilText.setTextColor(getColor(isExpired ? R.color.red_main : R.color.title));
        }
    }

    public void showProducts(LinkedHashMap<String, ProductRecord> products) {
        // Fewer than two products hides both the list and the restore hint. Otherwise null entries
        // are dropped and the rest replace the adapter items, in the map's insertion order.
        if (products == null || products.size() < 2) {
            productList.setVisibility(View.GONE);
            restoreHint.setVisibility(View.GONE);
        } else {
            List<ProductRecord> list = new ArrayList<>();
            for (Map.Entry<String, ProductRecord> entry : products.entrySet()) {
                ProductRecord product = entry.getValue();
                if (product != null) list.add(product);
            }
            productAdapter.items.clear();
            productAdapter.items.addAll(list);
            productAdapter.notifyDataSetChanged();
            productList.setVisibility(View.VISIBLE);
            restoreHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPurchaseError(OrderRecord record) {
        int debugLevel = AppConstants.flag;
        // Only a record whose state is OK and whose version is 2 counts as a restored purchase and
        // is credited; anything else reports that no purchase exists.
        if (record.state == BillingConstants.PayResult.OK && record.version == 2) {
            UiUtils.showMessage(this, getString(R.string.txt_subs_restored));
            applyPurchase(record);
        } else {
            UiUtils.showMessage(this, getString(R.string.txt_has_no_subs));
        }
    }

    @Override
    public void onPurchaseFlowFailed(OrderRecord purchase) {
        int debugLevel = AppConstants.flag;
        // Passes the record to applyPurchase unconditionally; whether any time is credited depends
        // only on its token.
        applyPurchase(purchase);
    }

    // 追加时间
    public final void applyPurchase(OrderRecord record) {
        showWaitDialog(true);
        long allotMinute = 0;
        try {
            String token = record.token;
            String.format("获取透传数据: %s", token);
            int debugLevel = AppConstants.flag;
            if (token.startsWith("inapp") && token.endsWith(getString(R.string.txt_minutes))) {
                allotMinute = Long.parseLong(token.split("_")[1]);
                String.format("购买时长: %s分钟", allotMinute);
            }
        } catch (Exception e) {
            int debugLevel = AppConstants.flag;
        }
        if (allotMinute > 0) {
            long timeMills = allotMinute * 60 * 1000;
            // The negative amount hands the time back to UsageCache rather than using it up.
            UsageCache.getInstance().consume(-timeMills);
            remainingTime += timeMills;
            LicenseInfo licenseInfo = com.android.billingclient.api.y_2.e(purchaseManager, record, remainingTime);
            DriveClient driveClient = DriveClient.DriveManagerHolder.instance;
            if (driveClient.initialized) {
                driveClient.upload(licenseInfo.confuse(), new PurchaseSuccessCallback(InAppActivity.this, licenseInfo));
            }
        } else {
            // Only the no-minutes path closes the wait dialog here.
            showWaitDialog(false);
        }
    }

    public void onQueryPurchaseClicked() {
        int debugLevel = AppConstants.flag;
        purchase(BillingConstants.BillingAction.PURCHASE);
    }

    public void startPurchase(BillingConstants.PayChannel payment, ProductDetails details) {
        int debugLevel = AppConstants.flag;
        // retryCount restarts at 0 for each new purchase attempt before the detail query goes out.
        retryCount = 0;
        showWaitDialog(true);
        billingClient.queryProductDetails(payment, details, purchaseListener);
    }

    public void purchase(BillingConstants.BillingAction action) {
        int debugLevel = AppConstants.flag;
        showWaitDialog(true);
        // The channel is fixed to GOOGLE, so only that case runs; the connect call starts a
        // PurchaseQueryTask of type "inapp" reporting to purchaseListener.
        BillingConstants.PayChannel channel = BillingConstants.PayChannel.GOOGLE;
        ResultListener listener = purchaseListener;
        switch (channel) {
            case GOOGLE: {
                BillingDispatcher billing = BillingManager.connector;
                billing.listener = listener;
                billing.controller.connect(new PurchaseQueryTask(billing, "inapp", listener, action));
                break;
            }
            default:
                break;
        }
    }

    public void queryProducts() {
        int debugLevel = AppConstants.flag;
        // productsLoaded is cleared before the query so the loaded state reflects this request
        // only.
        productsLoaded = false;
        BillingConstants.PayChannel channel = BillingConstants.PayChannel.GOOGLE;
        ResultListener listener = purchaseListener;
        switch (channel) {
            case GOOGLE: {
                BillingDispatcher billing = BillingManager.connector;
                String[] productIds = billing.context.getResources().getStringArray(R.array.google_play_inapp_product_ids);
                ProductDetails.Builder builder = new ProductDetails.Builder();
                builder.items = productIds;
                builder.note = "inapp";
                ProductDetails query = builder.build();
                billing.listener = listener;
                String[] ids = query.items;
                String type = query.icon;
                billing.controller.connect(new ProductDetailsLoader(billing, ids, type, listener));
                break;
            }
            default:
                break;
        }
        // Schedules a ProgressTask with argument 2 on the main looper 200 ms after the query is
        // started.
        new Handler(Looper.getMainLooper()).postDelayed(new ProgressTask(this, 2), 200L);
    }
}
