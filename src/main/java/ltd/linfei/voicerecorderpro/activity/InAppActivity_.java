/*
 * Extends InAppActivity to read the launch extras, bind the purchase screen's views and reroute
 * several billing calls. onCreate makes its own OnViewChangedNotifier current, registers itself,
 * reads the extras into fields and sets the layout. Each setContentView overload then fires the
 * notifier, which calls onViewChanged to look up views, wire the product list and the restore
 * click, and finally request the product query. startPurchase, purchase and queryProducts hand the
 * superclass work to TaskScheduler, while showProducts posts it through MainHandler; the fields
 * written here are inherited from InAppActivity.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.account.AccountInfo;
import app.account.ProductDetails;
import app.account.ProductRecord;
import adapter.ProductAdapter;
import sd.BillingManager;
import callbacks.InAppItemClickListener;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import app.billing2.BillingConstants;
import app.util.NetworkUtils;
import app.util.UiUtils;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ltd.linfei.voicerecorderpro.R;

public final class InAppActivity_ extends InAppActivity implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this activity; onCreate makes it current while registering, and every
     * setContentView overload fires it so onViewChanged runs after each content change.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    public InAppActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookups go through the AppCompat delegate; onViewChanged reaches this method through the
        // HasViews finder.
        return getDelegate().findViewById(id);
    }

    @Override
    public void startPurchase(final BillingConstants.PayChannel param, final ProductDetails payload) {
        // The superclass purchase flow is wrapped in a TaskScheduler task instead of being called
        // directly; any Throwable it raises goes to the default uncaught exception handler rather
        // than being dropped.
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    InAppActivity_.super.startPurchase(param, payload);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void purchase(final BillingConstants.BillingAction param) {
        // Same wrapping as startPurchase; the restore hint's click handler reaches the superclass
        // QUERY action through this path.
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    InAppActivity_.super.purchase(param);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void queryProducts() {
        // Same wrapping again; onViewChanged calls this last, after billingClient is assigned.
        TaskScheduler.schedule(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    InAppActivity_.super.queryProducts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showProducts(final LinkedHashMap<String, ProductRecord> payload) {
        // Unlike the three billing calls, this goes through MainHandler and has no catch, so an
        // exception from the superclass is not redirected to the uncaught handler here.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                InAppActivity_.super.showProducts(payload);
            }
        }, 0L);
    }

    /**
     * Copies known extras into inherited fields; an absent key leaves its field unchanged, and
     * with no extras bundle nothing is touched. Called from onCreate before super.onCreate and
     * again from setIntent.
     */
    public final void loadIntentExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            if (bundle.containsKey("sttDuration")) {
                this.remainingTime = bundle.getLong("sttDuration");
            }
            if (bundle.containsKey("sttDurationExpires")) {
                this.validUntil = bundle.getLong("sttDurationExpires");
            }
            if (bundle.containsKey("expired")) {
                this.isExpired = bundle.getBoolean("expired");
            }
            if (bundle.containsKey("accountInfo")) {
                // The serialized extra is cast to AccountInfo, so an object of another type under
                // this key throws ClassCastException.
                this.purchaseManager = ((AccountInfo) (bundle.getSerializable("accountInfo")));
            }
        }
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Views are bound first because every later step in this method reads these fields.
        this.remainingTimeText = ((TextView) (finder.internalFindViewById(R.id.txtSttDuration)));
        this.validUntilText = ((TextView) (finder.internalFindViewById(R.id.txtSttDurationExpires)));
        this.restoreHint = ((TextView) (finder.internalFindViewById(R.id.txtRestorePurchase)));
        this.buyHint = ((TextView) (finder.internalFindViewById(R.id.txtExpiresOneYear)));
        this.productList = ((RecyclerView) (finder.internalFindViewById(R.id.rcvSttProducts)));
        if (restoreHint != null) {
            restoreHint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InAppActivity_ activity = InAppActivity_.this;
                    // A QUERY purchase action is requested only while a network is connected;
                    // otherwise a need-network message is shown and billing is not touched.
                    if (NetworkUtils.isConnected(activity)) {
                        activity.purchase(BillingConstants.BillingAction.QUERY);
                    } else {
                        UiUtils.showMessage(activity, activity.getString(R.string.txt_need_network));
                    }
                }
            });
        }
        setupActionBar(getString(R.string.txt_purchase));
        updateExpiryText();
        productList.setVisibility(View.GONE);
        restoreHint.setVisibility(View.GONE);
        productList.setLayoutManager(new LinearLayoutManager(this));
        SimpleItemAnimator animator = ((SimpleItemAnimator) (productList.getItemAnimator()));
        // Change animations are off so rows updated in place are redrawn without the default
        // cross-fade.
        animator.setSupportsChangeAnimations(false);
        // Touch splitting is off so one gesture cannot reach two product rows at once.
        productList.setMotionEventSplittingEnabled(false);
        // productAdapter was created in onCreate before setContentView, so it already exists when
        // this runs.
        productList.setAdapter(productAdapter);
        productAdapter.itemClickListener = new InAppItemClickListener(this);
        String years = getString(R.string.txt_1_year);
        // txt_expires is a format string whose placeholder is filled with the txt_1_year text.
        buyHint.setText(String.format(getString(R.string.txt_expires), years));
        billingClient = BillingManager.getInstance(this);
        // The query is requested last, after the adapter, its click listener and billingClient are
        // all in place.
        queryProducts();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // 在 onCreate 期间临时替换当前的通知器，结束后恢复
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(lifecycleHelper);
        // Registering while lifecycleHelper is current attaches this activity to lifecycleHelper,
        // whose notifications call onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.productAdapter = new ProductAdapter(this, null);
        // Extras are read before super.onCreate, so the fields already hold the intent values
        // during the superclass setup.
        loadIntentExtras();
        super.onCreate(bundle);
        // The previous notifier is restored before the layout is set; the registration on
        // lifecycleHelper stays, so setContentView still reaches onViewChanged.
        OnViewChangedNotifier.replaceNotifier(previous);
        // Setting the layout last means productAdapter and the extras already exist when
        // onViewChanged runs.
        setContentView(R.layout.activity_in_app_2);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reading extras keeps the fields in step with the newest Intent; keys missing from it
        // keep their old values.
        loadIntentExtras();
    }

    @Override
    public void setContentView(int resId) {
        super.setContentView(resId);
        lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        super.setContentView(contentView, params);
        lifecycleHelper.notifyViewChanged(this);
    }
}
