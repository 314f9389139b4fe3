/*
 * Shows subscription offers, loads their prices, and runs purchase, restore and rewarded-ad flows
 * through the inherited billingClient, products and purchaseListener. checkPlayServices decides
 * whether billing can be used at all; when it can, queryGoogleProducts asks the billing connector
 * for product details. Those results come back through onProductsLoaded into updateProductPrices,
 * which fills the yearly and monthly price views and sets billingReady. Purchase and restore
 * results arrive at onPurchaseFlowFailed and onPurchaseError, which save the order with
 * saveLicense and may switch to the manage panel.
 */
package ltd.linfei.voicerecorderpro.activity;

import ads.AdCallback;
import ads.AdFullScreenCallback;
import ads.AdShowListener;
import nc.PurchaseChecker;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.billing.BillingDispatcher;
import app.billing.ProductDetailsLoader;

import callbacks.MarkerRefreshRunnable;

import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.billing2.BillingConstants;

import java.util.LinkedHashMap;

import app.callback.ResultListener;

import ltd.linfei.voicerecorderpro.R;

import app.account.OrderRecord;
import app.account.ProductDetails;
import app.account.ProductRecord;

import sd.BillingManager;

import app.text.StringBuilderUtils;

import app.util.AppConstants;
import app.util.UiUtils;
import app.util.UnitUtils;

public class SubsActivity extends BasePurchaseActivity {
    public static final int DEFAULT_POSITION = 0;
    public ConstraintLayout subscriptionLayout;
    public TextView trialHintTxt;
    public Button subscribeBtn;
    public ProgressBar yearLoading;
    public TextView monthlySubsText;
    public ProgressBar monthlyLoading;
    public ConstraintLayout subscriptionYearLayout;
    public TextView subsByYearTxt;
    public TextView manageTxt;
    public Button manageBtn;
    public TextView subscriptionHintTxt;
    public boolean hasPendingPurchase;
    public ConstraintLayout cancelLayout;
    public Button restoreBtn;
    public TextView restoreText;

    /**
     * Keys into the loaded products map in updateProductPrices; a null or unmatched id leaves that
     * offer's views in their loading state.
     */
    public String monthlyProductId;
    public String yearlyProductId;
    /**
     * showRewardedAd uses it to load an ad when no rewarded ad is cached.
     */
    public PurchaseChecker rewardedAdManager;

    @Override
    public void onPurchaseFlowFailed(OrderRecord order) {
        int logLevel = AppConstants.logLevel;
        // The order is saved and the manage panel shown even on this path.
        saveLicense(order);
        showManagePanel();
    }

    @Override
    public void onProductsLoaded(LinkedHashMap<String, ProductRecord> products) {
        int logLevel = AppConstants.logLevel;
        updateProductPrices(products);
    }

    @Override
    public void onPurchaseError(OrderRecord order) {
        int logLevel = AppConstants.logLevel;
        // Only state OK together with version 2 counts as a restored subscription: a message, the
        // saved order and the manage panel. Any other result shows the no-subscription message but
        // still saves the order.
        if (order.state == BillingConstants.PayResult.OK && order.version == 2) {
            UiUtils.showMessage(this, getString(R.string.txt_subs_restored));
            saveLicense(order);
            showManagePanel();
        } else {
            UiUtils.showMessage(this, getString(R.string.txt_has_no_subs));
            saveLicense(order);
        }
    }

    public void purchaseSubscription() {
        int logLevel = AppConstants.logLevel;
        // The purchase goes through the same purchases query as a restore, with action PURCHASE on
        // the GOOGLE channel.
        requestBillingAction(BillingConstants.BillingAction.PURCHASE, BillingConstants.PayChannel.GOOGLE);
    }

    public void disableSubscribeButton() {
        subscribeBtn.setEnabled(false);
    }

    public void launchBillingFlow(BillingConstants.PayChannel channel, String productId) {
        int logLevel = AppConstants.logLevel;
        // retryCount is reset before each flow. A productId missing from products sends no billing
        // query.
        retryCount = 0;
        showWaitDialog(true);
        ProductRecord product = products.get(productId);
        if (product != null) {
            ProductDetails details = buildPurchaseData(product);
            billingClient.queryProductDetails(channel, details, purchaseListener);
        }
    }

    public final void openUrl(String url) {
        // A null or empty url does nothing.
        if (UnitUtils.isNotEmpty(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    public void requestBillingAction(BillingConstants.BillingAction action, BillingConstants.PayChannel channel) {
        int logLevel = AppConstants.logLevel;
        showWaitDialog(true);
        // The wait dialog is shown first, and the result arrives through purchaseListener.
        billingClient.queryPurchases(action, channel, purchaseListener);
    }

    public void queryGoogleProducts() {
        int logLevel = AppConstants.logLevel;
        // productsLoaded is cleared and subscribe disabled before the asynchronous query, so the
        // offer cannot be used until prices arrive.
        productsLoaded = false;
        disableSubscribeButton();
        BillingConstants.PayChannel channel = BillingConstants.PayChannel.GOOGLE;
        ResultListener listener = purchaseListener;
        // channel is fixed to GOOGLE, so this switch always takes the GOOGLE case.
        switch (channel) {
            case GOOGLE:
                {
                    BillingDispatcher connector = BillingManager.connector;
                    // A single product id from resources is requested. The connector's listener is
                    // set before connect, and ProductDetailsLoader receives the items and type
                    // read back from the built details.
                    String[] productIds = {connector.context.getString(R.string.google_play_subscription_product_id)};
                    ProductDetails.Builder builder = new ProductDetails.Builder();
                    builder.items = productIds;
                    builder.note = "subs";
                    ProductDetails details = builder.build();
                    connector.listener = listener;
                    String[] ids = details.items;
                    String type = details.icon;
                    connector.controller.connect(new ProductDetailsLoader(connector, ids, type, listener));
                    break;
                }
            default:
                break;
        }
        // MarkerRefreshRunnable runs on the main looper 200 ms after the query starts, whether or
        // not it has finished.
        new Handler(Looper.getMainLooper()).postDelayed(new MarkerRefreshRunnable(this, 1), 200L);
    }

    public void showManagePanel() {
        // Both offer layouts are hidden and the manage text and button shown; nothing here
        // reverses it.
        subscriptionLayout.setVisibility(View.GONE);
        subscriptionYearLayout.setVisibility(View.GONE);
        manageTxt.setVisibility(View.VISIBLE);
        manageBtn.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        // Clears both labels, makes them unclickable and shows both spinners.
        trialHintTxt.setVisibility(View.INVISIBLE);
        subscribeBtn.setText("");
        subscribeBtn.setClickable(false);
        yearLoading.setVisibility(View.VISIBLE);
        monthlySubsText.setText("");
        monthlySubsText.setClickable(false);
        monthlyLoading.setVisibility(View.VISIBLE);
    }

    public final void showRewardedAd() {
        // The wait dialog shown here is hidden in AdHolder.onAdClosed. A cached static
        // PurchaseChecker.rewardedAd is shown at once with callbacks tied to AdHolder; without
        // one, an ad is loaded and SubsAdCallback is given the holder.
        showWaitDialog(true);
        PurchaseChecker adManager = this.rewardedAdManager;
        AdHolder callback = new AdHolder();
        RewardedAd rewardedAd = PurchaseChecker.rewardedAd;
        if (rewardedAd == null) {
            int logLevel = AppConstants.logLevel;
            this.rewardedAdManager.loadAd(new SubsAdCallback(callback));
        } else {
            rewardedAd.setFullScreenContentCallback(new AdFullScreenCallback(adManager, callback));
            PurchaseChecker.rewardedAd.show(adManager.activity, new AdShowListener(adManager, callback));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Zero transition resources remove the exit animation.
        overridePendingTransition(0, 0);
    }

    public void checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int status = apiAvailability.isGooglePlayServicesAvailable(this);
        boolean connected;
        // Only ConnectionResult.SUCCESS counts. Any other status disables both offers, stops the
        // spinners and sets billingReady false, without a billing query.
        if (status == ConnectionResult.SUCCESS) {
            connected = true;
        } else {
            connected = false;
        }
        if (connected) {
            billingClient = BillingManager.getInstance(this);
            queryGoogleProducts();
        } else {
            subsByYearTxt.setEnabled(false);
            subscribeBtn.setText(R.string.txt_subs_by_year);
            subscribeBtn.setEnabled(false);
            yearLoading.setVisibility(View.GONE);
            billingReady = false;
            String disabledText = StringBuilderUtils.newBuilder("<u>").append(getString(R.string.txt_subs_by_month))
                    .append("</u>").toString();
            monthlySubsText.setText(Html.fromHtml(disabledText));
            monthlySubsText.setEnabled(false);
            monthlyLoading.setVisibility(View.GONE);
        }
    }

    public void updateProductPrices(LinkedHashMap<String, ProductRecord> products) {
        // The map must hold at least two entries; for example, a map holding only the yearly
        // product takes the failure branch. On success the stored products are replaced as a
        // whole.
        if (products != null && products.size() >= 2) {
            this.products.clear();
            this.products.putAll(products);
            ProductRecord yearProduct = products.get(yearlyProductId);
            if (yearProduct != null) {
                int days = yearProduct.freeTrialDays;
                // With freeTrialDays 7, the hint is txt_try_and_subs_by_year formatted with "7"
                // and the price, and the button reads txt_continue. With 0 days, the hint is
                // hidden and the button shows txt_subs_now wrapped around the per-year price.
                if (days > 0) {
                    String trialText = String.format(getString(R.string.txt_try_and_subs_by_year), String.valueOf(days), yearProduct.price);
                    trialHintTxt.setText(trialText);
                    trialHintTxt.setVisibility(View.VISIBLE);
                    subscribeBtn.setText(R.string.txt_continue);
                } else {
                    trialHintTxt.setVisibility(View.INVISIBLE);
                    String priceText = String.format(getString(R.string.txt_subs_now), String.format(getString(R.string.txt_price_per_year), yearProduct.price));
                    subscribeBtn.setText(priceText);
                }
                subscribeBtn.setEnabled(true);
                subscribeBtn.setClickable(true);
                yearLoading.setVisibility(View.GONE);
            }
            ProductRecord monthlyProduct = products.get(monthlyProductId);
            if (monthlyProduct != null) {
                String priceText = StringBuilderUtils.newBuilder("<u>")
                        .append(String.format(getString(R.string.txt_subs_now), String.format(getString(R.string.txt_price_per_month), monthlyProduct.price)))
                        .append("</u>")
                        .toString();
                monthlySubsText.setText(Html.fromHtml(priceText));
                monthlySubsText.setClickable(true);
                monthlyLoading.setVisibility(View.GONE);
                // billingReady becomes true only when the monthly product is found; a missing
                // monthly product leaves it unchanged.
                billingReady = true;
            }
        } else {
            // On failure the subscribe button stays enabled with the re-query label, while the
            // monthly text shows the failure message and is not clickable.
            subscribeBtn.setText(R.string.txt_re_query_products);
            subscribeBtn.setEnabled(true);
            subscribeBtn.setClickable(true);
            yearLoading.setVisibility(View.GONE);
            billingReady = false;
            monthlySubsText.setText(R.string.txt_query_products_fail);
            monthlySubsText.setClickable(false);
            monthlyLoading.setVisibility(View.GONE);
        }
    }

    /** After a rewarded ad: a trial earned returns to the gated screen as RESULT_OK. */
    public final class AdHolder implements AdCallback {
        public final SubsActivity activity = SubsActivity.this;

        @Override
        public void onAdClosed() {
            // The wait dialog is always hidden. Without an active trial the activity stays open
            // and no result is set.
            showWaitDialog(false);
            if (PurchaseChecker.isTrialActive()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }
}
