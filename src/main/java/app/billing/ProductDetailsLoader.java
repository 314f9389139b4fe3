/*
 * Fetches product details for a fixed set of ids and one product type and turns them into
 * ProductRecord entries for a ResultListener. run, the ProductCallback that
 * BillingController.connect invokes, sends the query through the dispatcher's BillingController
 * with an anonymous PurchaseListener2. A non-empty response becomes an insertion-ordered map,
 * keyed by product id for in-app items and by base plan id for subscription plans. A failure or an
 * empty response delivers null instead. Subscription plans are matched against plan and offer ids
 * read from app resources.
 */
package app.billing;

import android.content.res.Resources;
import android.text.TextUtils;

import app.account.ProductRecord;
import app.callback.ResultListener;
import billing.ProductCallback;
import billing.PurchaseListener2;

import com.android.billingclient.api.ProductDetails;

import ltd.linfei.voicerecorderpro.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ProductDetailsLoader implements ProductCallback {
    public final BillingDispatcher controller;
    public final String[] productIds;
    public final String productType;
    public final ResultListener listener;

    public ProductDetailsLoader(BillingDispatcher controller, String[] productIds, String productType, ResultListener listener) {
        this.controller = controller;
        this.productIds = productIds;
        this.productType = productType;
        this.listener = listener;
    }

    @Override // billing.ProductCallback
    public void run() {
        // The details listener is stored only when the controller's client is ready; otherwise
        // neither callback below ever runs.
        this.controller.controller.queryProductDetails(this.productIds, this.productType, new PurchaseListener2() {
            @Override // billing.PurchaseListener2
            public void onSelected(int code) {
                // Both a failure and an empty successful response end here and yield null; this
                // path calls the listener without a null check, so it must be set.
                ProductDetailsLoader.this.listener.onProductDetails(null);
            }

            @Override // billing.PurchaseListener2
            public void onItemsLoaded(List<ProductDetails> list) {
                BillingDispatcher dispatcher = ProductDetailsLoader.this.controller;
                Objects.requireNonNull(dispatcher);
                // LinkedHashMap keeps response order; a repeated key replaces the earlier record
                // but keeps its first position in iteration.
                LinkedHashMap map = new LinkedHashMap<>();
                if (!list.isEmpty()) {
                    for (ProductDetails details : list) {
                        String type = details.getProductType();
                        Objects.requireNonNull(type);
                        // Types other than subs, and in-app items without a one-time offer, are
                        // skipped, so such products never appear in the map.
                        if (!type.equals("subs")) {
                            if (!type.equals("inapp") || details.getOneTimePurchaseOfferDetails() == null) {
                                continue;
                            }
                            ProductRecord record = new ProductRecord();
                            record.productId = details.getProductId();
                            record.productType = type;
                            record.title = details.getTitle();
                            record.price = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            map.put(record.productId, record);
                            continue;
                        }
                        // The plan id array must hold at least two entries, with index 0 the
                        // regular plan and index 1 the trial plan; a shorter array throws
                        // ArrayIndexOutOfBoundsException. The array is read again for every
                        // subscription product.
                        Resources resources = dispatcher.context.getResources();
                        int planIdsRes = R.array.google_play_subscription_product_plan_ids;
                        String regularPlanId = resources.getStringArray(planIdsRes)[0];
                        String trialPlanId = dispatcher.context.getResources().getStringArray(planIdsRes)[1];
                        String trialOfferId = dispatcher.context.getString(R.string.google_play_subscription_product_plan_offer_id);
                        // Offers are taken from the first product of the response
                        List offers = list.get(0).getSubscriptionOfferDetails();
                        if (offers != null && !offers.isEmpty()) {
                            for (ProductDetails.SubscriptionOfferDetails offer : (List<ProductDetails.SubscriptionOfferDetails>) offers) {
                                String planId = offer.getBasePlanId();
                                String offerId = offer.getOfferId();
                                List phases = offer.getPricingPhases().getPricingPhaseList();
                                ProductRecord record = new ProductRecord();
                                record.productId = details.getProductId();
                                record.basePlanId = planId;
                                record.productType = type;
                                record.title = details.getTitle();
                                // A regular plan is kept only when it has exactly one pricing
                                // phase; that phase's formatted price becomes the record price
                                // under the base plan id key.
                                if (regularPlanId.equals(planId) && phases.size() == 1) {
                                    record.price = ((ProductDetails.PricingPhase) phases.get(0)).getFormattedPrice();
                                    map.put(record.basePlanId, record);
                                }
                                // A trial counts only when the base plan, the offer id and a
                                // two-phase pricing list all match. Each phase updates the same
                                // record, so repeated puts under one key leave a single entry.
                                if (trialPlanId.equals(planId) && trialOfferId.equals(offerId) && phases.size() == 2) {
                                    for (ProductDetails.PricingPhase phase : (List<ProductDetails.PricingPhase>) phases) {
                                        long priceAmount = phase.getPriceAmountMicros();
                                        if (priceAmount > 0L) {
                                            record.price = phase.getFormattedPrice();
                                        }
                                        if (priceAmount == 0L) {
                                            // Free phase period in the form "P<days>D"
                                            String period = phase.getBillingPeriod();
                                            // Example: "P7D" passes both checks and substring(1,
                                            // 2) yields "7", so freeTrialDays becomes 7; "P1W"
                                            // fails endsWith and leaves the field untouched.
                                            if (period.startsWith("P") && period.endsWith("D")) {
                                                String days = period.substring(1, period.length() - 1);
                                                // An empty middle, as in "PD", is skipped;
                                                // isDigitsOnly rejects signs, but a digit run beyond
                                                // int range still makes parseInt throw
                                                // NumberFormatException.
                                                if (!TextUtils.isEmpty(days) && TextUtils.isDigitsOnly(days)) {
                                                    record.freeTrialDays = Integer.parseInt(days);
                                                }
                                            }
                                        }
                                        map.put(record.basePlanId, record);
                                    }
                                }
                            }
                        }
                    }
                }
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    String.format("\u3010GoogleBilling\u3011\u5546\u54c1\u4ef7\u683c: %s - %s", entry.getKey(),
                            ((ProductRecord) entry.getValue()).price);
                    if (((ProductRecord) entry.getValue()).freeTrialDays > 0) {
                        String.format(", \u514d\u8d39\u8bd5\u7528%s\u5929",
                                Integer.valueOf(((ProductRecord) entry.getValue()).freeTrialDays));
                    }
                }
                // Unlike onSelected, this path tolerates a null listener and simply drops the map.
                ResultListener resultListener = ProductDetailsLoader.this.listener;
                if (resultListener != null) {
                    resultListener.onProductDetails(map);
                }
            }
        });
    }

    @Override // billing.ProductCallback
    public void cancel() {
    }

}
