package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.android.billingclient.api.PlayStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import app.account.OrderRecord;
import app.account.ProductDetails;
import app.account.ProductRecord;
import app.billing2.BillingConstants;
import app.callback.ResultListener;
import sd.BillingManager;

/** Buying and restoring the subscription through BillingManager against the unpaid store. */
@RunWith(RobolectricTestRunner.class)
public class BillingFlowTest {
    /**
     * Callback kinds in arrival order; records holds the matching OrderRecord at the same index.
     */
    private final List<String> events = new ArrayList<>();
    private final List<OrderRecord> records = new ArrayList<>();
    private BillingManager manager;

    /**
     * onResult is logged as failure, since the tests only see it on unsuccessful flows.
     */
    private final ResultListener listener = new ResultListener() {
        @Override
        public void onProductDetails(LinkedHashMap<String, ProductRecord> products) {
            events.add("products");
        }

        @Override
        public void onQueryResult(OrderRecord record) {
            events.add("query");
            records.add(record);
        }

        @Override
        public void onPurchaseResult(OrderRecord record) {
            events.add("purchase");
            records.add(record);
        }

        @Override
        public void onResult(OrderRecord record) {
            events.add("failure");
            records.add(record);
        }
    };

    @Before
    public void setUp() {
        // PlayStore keeps static fields such as paid and purchases, so without this one test's
        // purchase would show up in the next.
        PlayStore.reset();
        // Clearing the singleton makes getInstance build a manager bound to this test's activity.
        BillingManager.instance = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = BillingManager.getInstance(activity);
    }

    @After
    public void tearDown() {
        PlayStore.reset();
        BillingManager.instance = null;
    }

    private void buyMonthly() {
        ProductDetails.Builder builder = new ProductDetails.Builder();
        builder.items = new String[]{"pro"};
        builder.icon = "monthly";
        builder.note = "subs";
        builder.extra = "subs_monthly";
        manager.queryProductDetails(BillingConstants.PayChannel.GOOGLE, builder.build(), listener);
        // Results are posted to the main looper, so idling it delivers them before the caller
        // checks events.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void restore() {
        manager.queryPurchases(BillingConstants.BillingAction.QUERY, BillingConstants.PayChannel.GOOGLE, listener);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidPurchaseEndsCancelledAndRestoreFindsNothing() {
        buyMonthly();
        // With paid left at its reset value, the single callback is a failure reporting
        // USER_CANCELED.
        assertEquals(Arrays.asList("failure"), events);
        assertEquals(BillingConstants.PayResult.USER_CANCELED, records.get(0).state);

        restore();
        assertEquals("query", events.get(1));
        // A restore with nothing bought still calls onQueryResult, with no order id and state
        // UNSPECIFIED.
        assertNull(records.get(1).orderId);
        assertEquals(BillingConstants.PayResult.UNSPECIFIED, records.get(1).state);
    }

    @Test
    public void paidPurchaseIsAcknowledgedAndRestored() {
        PlayStore.paid = true;
        buyMonthly();
        assertEquals(Arrays.asList("purchase"), events);
        OrderRecord bought = records.get(0);
        assertEquals(BillingConstants.PayResult.OK, bought.state);
        // The token of a bought order comes back as the builder's extra value, subs_monthly.
        assertEquals(2, bought.version);
        assertNotNull(bought.orderId);
        assertEquals("subs_monthly", bought.token);
        // The store's first recorded purchase must be acknowledged once the purchase callback has
        // fired.
        assertTrue(PlayStore.purchases.get(0).isAcknowledged());

        restore();
        assertEquals("query", events.get(1));
        // The restored order carries the same id as the purchase, tying the two flows together.
        assertEquals(bought.orderId, records.get(1).orderId);
    }

    @Test
    public void unknownBasePlanIsReportedAsProductFailure() {
        PlayStore.paid = true;
        ProductDetails.Builder builder = new ProductDetails.Builder();
        builder.items = new String[]{"pro"};
        // weekly instead of monthly, and no extra set; even with paid true this ends in
        // QUERY_PRODUCT_FAIL and the store records no purchase.
        builder.icon = "weekly";
        builder.note = "subs";
        manager.queryProductDetails(BillingConstants.PayChannel.GOOGLE, builder.build(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("failure"), events);
        assertEquals(BillingConstants.PayResult.QUERY_PRODUCT_FAIL, records.get(0).state);
        assertTrue(PlayStore.purchases.isEmpty());
    }
}
