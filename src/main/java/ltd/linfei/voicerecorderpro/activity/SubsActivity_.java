/*
 * Subscription screen built on SubsActivity. onCreate makes viewTreeHelper the current notifier,
 * registers this activity on it, reads the trialByViewAd extra and runs the parent onCreate. It
 * then sets the activity_subs layout, and the setContentView overrides call onViewChanged.
 * onViewChanged binds the views and wires the purchase, restore, manage, policy and rewarded-ad
 * taps. It then sets the status bar and plan ids and picks either the manage panel or the purchase
 * and ad path. Billing calls become zero-delay TaskScheduler tasks, and view updates are posted
 * through MainHandler.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import org.androidannotations.api.view.OnViewChangedNotifier;
import callbacks.SubsAdListener;
import com.android.billingclient.api.y_2;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;
import nc.PurchaseChecker;
import app.util.AppConstants;
import app.util.NetworkUtils;
import app.util.NightModeUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import app.billing2.BillingConstants;
import app.account.ProductRecord;

import java.util.HashMap;
import java.util.LinkedHashMap;

import ltd.linfei.voicerecorderpro.R;

/**
 * direct subclass of SubsActivity
 */
public final class SubsActivity_ extends SubsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Intent extra key whose boolean is copied into hasPendingPurchase, which turns on the
     * rewarded-ad path in onViewChanged and on the yearly button.
     */
    private static final String TRIAL_EXTRA = "trialByViewAd";

    public static final int INITIAL_FLAG = 0;

    /**
     * Holds this activity as its registered listener; each setContentView override asks it to call
     * onViewChanged.
     */
    public final OnViewChangedNotifier viewTreeHelper = new OnViewChangedNotifier();

    public SubsActivity_() {
        new HashMap<Class<?>, Object>();
    }

    @Override
    public <T extends View> T internalFindViewById(final int id) {
        // Looks views up through the AppCompat delegate, the same object the setContentView
        // overrides inflate into.
        return getDelegate().findViewById(id);
    }

    @Override
    public void disableSubscribeButton() {
        // Deferred through MainHandler with zero delay, so the button is disabled when the posted
        // task runs, not when this returns.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                int flag = SubsActivity_.INITIAL_FLAG;
                subscribeBtn.setEnabled(false);
            }
        }, 0L);
    }

    @Override
    public void checkPlayServices() {
        // The parent check runs later as a posted task, not inside this call.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                SubsActivity_.super.checkPlayServices();
            }
        }, 0L);
    }

    /**
     * Changes hasPendingPurchase only when the extra is present; an intent without it leaves the
     * field as it was. Called before super.onCreate and again from setIntent.
     */
    public final void readTrialExtra() {
        Bundle args = getIntent().getExtras();
        if (null != args && args.containsKey(TRIAL_EXTRA)) {
            this.hasPendingPurchase = args.getBoolean(TRIAL_EXTRA);
        }
    }

    /**
     * Listeners are set only on views found in the layout, but the custom region below uses
     * subscriptionHintTxt, restoreBtn, restoreText and cancelLayout without null checks, so activity_subs
     * must contain them.
     */
    @Override
    public void onViewChanged(final HasViews viewFinder) {
        // The fields assigned here belong to SubsActivity. A lookup returns null for an id missing
        // from the layout, and the listener blocks below skip such views.
        subscriptionLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltSubsBtns);
        trialHintTxt = (TextView) viewFinder.internalFindViewById(R.id.txtTryAndSubsByYear);
        subscribeBtn = (Button) viewFinder.internalFindViewById(R.id.btnSubsByYear);
        yearLoading = (ProgressBar) viewFinder.internalFindViewById(R.id.pgbSubsByYear);
        monthlySubsText = (TextView) viewFinder.internalFindViewById(R.id.txtSubsByMonth);
        monthlyLoading = (ProgressBar) viewFinder.internalFindViewById(R.id.pgbSubsByMonth);
        subscriptionYearLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltSubsInclude);
        subsByYearTxt = (TextView) viewFinder.internalFindViewById(R.id.txtRestoreSubs);
        manageTxt = (TextView) viewFinder.internalFindViewById(R.id.txtTips);
        manageBtn = (Button) viewFinder.internalFindViewById(R.id.btnManageSubs);
        subscriptionHintTxt = (TextView) viewFinder.internalFindViewById(R.id.txtSubsDeleteBlanks);
        cancelLayout = (ConstraintLayout) viewFinder.internalFindViewById(R.id.cltViewAd);
        restoreBtn = (Button) viewFinder.internalFindViewById(R.id.btnViewAd);
        restoreText = (TextView) viewFinder.internalFindViewById(R.id.txtAd);
        TextView resetConsent = (TextView) viewFinder.internalFindViewById(R.id.txtResetConsent);
        TextView privacySettings = (TextView) viewFinder.internalFindViewById(R.id.txtPrivacySettings);
        View close = viewFinder.internalFindViewById(R.id.imgClose);
        View privacyPolicy = viewFinder.internalFindViewById(R.id.txtPrivacyPolicy);
        View usageTerms = viewFinder.internalFindViewById(R.id.txtUsageTerms);
        {
            // Copied to a final local so the null check and the listener both refer to the same
            // view.
            final Button local_btnSubsByYear = subscribeBtn;
            if (null != local_btnSubsByYear) {
                local_btnSubsByYear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SubsActivity_ activity = SubsActivity_.this;
                        // Without a network only a message is shown and no billing work is queued.
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            // When billing is not ready, the tap queries the Google products
                            // instead of buying. With a pending trial it also starts the purchase
                            // check on rewardedAdManager.
                            if (activity.billingReady) {
                                activity.launchBillingFlow(BillingConstants.PayChannel.GOOGLE, activity.yearlyProductId);
                            } else {
                                activity.queryGoogleProducts();
                                if (activity.hasPendingPurchase) {
                                    // rewardedAdManager is set only on the pending-trial branch at
                                    // the end of onViewChanged, which matches the
                                    // hasPendingPurchase guard here.
                                    activity.rewardedAdManager.checkPurchase(new SubsAdListener(activity));
                                }
                            }
                        } else {
                            UiUtils.showMessage(activity, activity.getString(R.string.txt_need_network));
                        }
                    }
                });
            }
        }
        {
            final TextView local_txtSubsByMonth = monthlySubsText;
            if (null != local_txtSubsByMonth) {
                local_txtSubsByMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SubsActivity_ activity = SubsActivity_.this;
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            // The monthly path skips the billingReady check and launches right
                            // away.
                            activity.launchBillingFlow(BillingConstants.PayChannel.GOOGLE, activity.monthlyProductId);
                        } else {
                            UiUtils.showMessage(activity, activity.getString(R.string.txt_need_network));
                        }
                    }
                });
            }
        }
        {
            final TextView local_txtRestoreSubs = subsByYearTxt;
            if (null != local_txtRestoreSubs) {
                local_txtRestoreSubs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SubsActivity_ activity = SubsActivity_.this;
                        // The tap on subsByYearTxt runs the QUERY billing action on the Google
                        // channel.
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            activity.requestBillingAction(BillingConstants.BillingAction.QUERY, BillingConstants.PayChannel.GOOGLE);
                        } else {
                            UiUtils.showMessage(activity, activity.getString(R.string.txt_need_network));
                        }
                    }
                });
            }
        }
        {
            if (null != close) {
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SubsActivity_.this.finish();
                    }
                });
            }
        }
        {
            final Button local_btnManageSubs = manageBtn;
            if (null != local_btnManageSubs) {
                local_btnManageSubs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SubsActivity_ activity = SubsActivity_.this;
                        // Opens the store's subscription management page for this app's
                        // subscription product id and package name.
                        activity.openUrl("https://play.google.com/store/account/subscriptions?sku="
                                + activity.getString(R.string.google_play_subscription_product_id)
                                + "&package=" + activity.getPackageName());
                    }
                });
            }
        }
        {
            if (null != privacyPolicy) {
                privacyPolicy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SubsActivity_.this.openUrl("https://recorder.example/privacy/");
                    }
                });
            }
        }
        {
            if (null != usageTerms) {
                usageTerms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SubsActivity_.this.openUrl("https://recorder.example/terms/");
                    }
                });
            }
        }
        {
            final Button local_btnViewAd = restoreBtn;
            if (null != local_btnViewAd) {
                local_btnViewAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tap on restoreBtn shows the rewarded ad.
                        SubsActivity_.this.showRewardedAd();
                    }
                });
            }
        }

        // region Custom Code
        getWindow().setStatusBarColor(getColor(R.color.activity_bg));
        // In day mode the light-status-bar flag asks for dark status icons, and LAYOUT_FULLSCREEN
        // lets the layout extend under the status bar.
        if (!NightModeUtils.isNightMode(this)) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        // Fills the single format slot of txt_delete_1s with the txt_blank string.
        subscriptionHintTxt.setText(String.format(getString(R.string.txt_delete_1s), getString(R.string.txt_blank)));
        // The plan id array needs at least two entries: index 0 is the monthly plan and index 1
        // the yearly plan. A shorter array throws ArrayIndexOutOfBoundsException.
        monthlyProductId = getStringArrayRes(R.array.google_play_subscription_product_plan_ids)[0];
        yearlyProductId = getStringArrayRes(R.array.google_play_subscription_product_plan_ids)[1];
        // When y_2.d is true, only the manage panel is shown. Otherwise Play Services are checked,
        // and a pending trial also sets up the ad path.
        if (y_2.d) {
            showManagePanel();
        } else {
            checkPlayServices();
            if (hasPendingPurchase) {
                // Measures the button label in pixels and halves it; dpToPx then converts that
                // half as a dp value into restoreText's left margin. For example, a 200 px label
                // gives dpToPx(100).
                int restoreWidth = (int) restoreBtn.getPaint().measureText(restoreBtn.getText().toString());
                int logLevel = AppConstants.logLevel;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) restoreText.getLayoutParams();
                layoutParams.leftMargin = UnitUtils.dpToPx(restoreWidth / 2);
                // Created only here, so rewardedAdManager exists only when hasPendingPurchase was
                // true at this point.
                rewardedAdManager = new PurchaseChecker(this);
                // no ad cached yet: load one, otherwise offer it right away
                if (PurchaseChecker.rewardedAd == null) {
                    rewardedAdManager.checkPurchase(new SubsAdListener(this));
                } else {
                    cancelLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // endregion
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current before. The next registration goes
        // into viewTreeHelper, and the old notifier is put back after super.onCreate.
        OnViewChangedNotifier lastViewTreeOwner = OnViewChangedNotifier.replaceNotifier(viewTreeHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Read before super.onCreate so hasPendingPurchase is already set when onViewChanged runs.
        readTrialExtra();
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(lastViewTreeOwner);
        // Runs after the notifier is restored; the overridden setContentView notifies
        // viewTreeHelper directly, which triggers onViewChanged.
        setContentView(R.layout.activity_subs);
    }

    @Override
    public void setIntent(Intent newIntent) {
        // A replacement intent reads the trial extra again; an intent without the extra leaves
        // hasPendingPurchase unchanged.
        super.setIntent(newIntent);
        readTrialExtra();
    }

    @Override
    public void setContentView(View view) {
        // Each setContentView variant ends by notifying viewTreeHelper, so views are bound again
        // and listeners attached again after any content change.
        super.setContentView(view);
        viewTreeHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // View tree owners are set up before the layout is inflated through the delegate.
        initViewTreeOwners();
        getDelegate().setContentView(layoutResID);
        viewTreeHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initViewTreeOwners();
        getDelegate().setContentView(view, params);
        viewTreeHelper.notifyViewChanged(this);
    }

    @Override
    public void launchBillingFlow(final BillingConstants.PayChannel payChannel,
                                  final String productId) {
        // Runs the parent billing flow as a zero-delay TaskScheduler task. Any Throwable goes to
        // the default uncaught-exception handler together with the thread that ran the task.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    SubsActivity_.super.launchBillingFlow(payChannel, productId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void requestBillingAction(final BillingConstants.BillingAction billingAction,
                                     final BillingConstants.PayChannel payChannel) {
        // Same scheduling and error path as launchBillingFlow, for the parent billing action.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    SubsActivity_.super.requestBillingAction(billingAction, payChannel);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void queryGoogleProducts() {
        // Same scheduling and error path as launchBillingFlow, for the parent product query.
        TaskScheduler.schedule2(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    SubsActivity_.super.queryGoogleProducts();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showManagePanel() {
        // Posted through MainHandler with zero delay; the parent panel code runs when the task
        // runs.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                SubsActivity_.super.showManagePanel();
            }
        }, 0L);
    }

    @Override
    public void showLoading() {
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                SubsActivity_.super.showLoading();
            }
        }, 0L);
    }

    @Override
    public void updateProductPrices(final LinkedHashMap<String, ProductRecord> productPriceMap) {
        // The map is captured by reference, so changes made to it before the posted task runs are
        // seen by the parent.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                SubsActivity_.super.updateProductPrices(productPriceMap);
            }
        }, 0L);
    }
}
