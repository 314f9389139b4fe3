/*
 * Sets up the launch screen once its layout is in place, then decides what happens next from the
 * stored settings and a saved purchase record. onCreate makes lifecycleHelper the active notifier
 * while the superclass is created, and then sets the layout. Every setContentView override fires
 * notifyViewChanged, which calls onViewChanged, where all the startup logic runs. That logic
 * styles the status bar, decides whether folder access must be taken again, starts the background
 * startup tasks, and checks the purchase record. The static flags in AccessFlags and y_2 hold its
 * results, and other screens read the AccessFlags values.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import app.account.PurchaseVerifyInfo;
import app.billing2.BillingConstants;
import app.concurrent.MainHandler;
import app.concurrent.TaskScheduler;
import app.util.FileUtils;
import app.util.NetworkUtils;
import app.util.NightModeUtils;
import app.util.UnitUtils;

import sd.BillingManager;

import callbacks.LoginResultCallback;

import com.bumptech.glide.Glide;

import data.AudioRepository;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

import launch.LaunchTask;

import org.androidannotations.api.view.OnViewChangedNotifier;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;

import permissions.AccessFlags;

import crypto.CertificateUtils;

import startup.AppStartup;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

public final class LaunchActivity_ extends LaunchActivity implements HasViews, OnViewChangedListener {
    public static final int DEFAULT_FLAG;
    /**
     * Notifier that this activity registers with during onCreate, and that every setContentView
     * variant fires so that onViewChanged runs.
     */
    public final OnViewChangedNotifier lifecycleHelper = new OnViewChangedNotifier();

    static {
        DEFAULT_FLAG = 0;
    }

    public LaunchActivity_() {
        new HashMap<>();
    }

    @Override
    public void scheduleNavigation() {
        // Runs with no delay on the main handler, then waits a further 1000 ms on the main looper,
        // so NavigateRunnable starts at least one second after this call.
        MainHandler.postKeyed("", new Runnable() {
            @Override
            public void run() {
                LaunchActivity_ activity = LaunchActivity_.this;
                new Handler(Looper.getMainLooper()).postDelayed(new NavigateRunnable(activity), 1000L);
            }
        }, 0L);
    }

    @Override
    public void runStartupTasks() {
        // Moves the superclass startup work onto TaskScheduler. Any Throwable goes to the thread's
        // default uncaught-exception handler, the same path an uncaught crash would take.
        TaskScheduler.execute(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    LaunchActivity_.super.runStartupTasks();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Called from onViewChanged only when the saved record was last verified outside today and a
     * network is available. It runs the Google purchase query off the caller's thread, and
     * LoginResultCallback receives the result.
     */
    public void queryPurchases() {
        TaskScheduler.execute(new TaskScheduler.DelayedTask("", 0L, "") {
            @Override
            public void doWork() {
                try {
                    LaunchActivity_ activity = LaunchActivity_.this;
                    BillingManager manager = BillingManager.getInstance(activity);
                    manager.queryPurchases(BillingConstants.BillingAction.QUERY, BillingConstants.PayChannel.GOOGLE,
                            new LoginResultCallback(activity, manager));
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        getWindow().setStatusBarColor(getColor(R.color.activity_bg));
        // In day mode the decor view gets system UI flag 8192, so the status bar looks different
        // from night mode.
        if (!NightModeUtils.isNightMode(this)) {
            getWindow().getDecorView().setSystemUiVisibility(8192);
        }
        // Clears Glide's memory cache whenever the stored change-sound version differs from the
        // bundled string. A missing stored value also counts as different, so the cache is cleared
        // then too.
        if (!getString(R.string.change_sound_res_ver).equals(timeStore.changeSoundResVer().get())) {
            Glide.get(this).clearMemory();
        }
        AppStartup.init(this);
        String storagePath = (String) timeStore.appRootPath().get();
        String treeUri = (String) timeStore.uriTree().get();
        boolean hasStoragePath = UnitUtils.isNotEmpty(storagePath);
        // Starts at 1 and drops to 0 only when a valid purchase record was not verified within the
        // current day.
        int verifiedToday = 1;
        // needAccess is set here only on API 30 or higher. One case is a stored root path together
        // with a saved tree URI. The other is no root path and no audio in either list, where null
        // or empty lists count as no audio. The flag is never cleared here, so an earlier true
        // value stays true.
        if (hasStoragePath) {
            if (UnitUtils.isNotEmpty(treeUri)) {
                if (Build.VERSION.SDK_INT >= 30) {
                    AccessFlags.needAccess = true;
                }
            }
        } else {
            List<Audio> firstList = AudioRepository.getInstance().getAudioList(false);
            List<Audio> secondList = AudioRepository.getInstance().getAudioList(true);
            if ((firstList == null || firstList.size() <= 0) && (secondList == null || secondList.size() <= 0)) {
                if (Build.VERSION.SDK_INT >= 30) {
                    AccessFlags.needAccess = true;
                }
            }
        }
        // accessGranted is reset to false first, and becomes true only when the persisted
        // permission for the saved tree URI is taken again without a SecurityException.
        // MainActivity3's storage handler opens the folder picker when needAccess is true and
        // accessGranted is false.
        if (AccessFlags.needAccess) {
            AccessFlags.accessGranted = false;
            String savedUri = (String) timeStore.uriTree().get();
            if (UnitUtils.isNotEmpty(savedUri)) {
                try {
                    Uri uri = Uri.parse(savedUri);
                    // Keeps only the two lowest bits of the launching intent's flags, which are
                    // the read and write URI grant flags, so only the modes the intent carries are
                    // asked for.
                    int flags = getIntent().getFlags() & 3;
                    getContentResolver().takePersistableUriPermission(uri, flags);
                    AccessFlags.accessGranted = true;
                } catch (SecurityException e) {
                    // the saved folder permission can no longer be taken
                }
            }
        }
        // Starts only after the access flags are settled and before the purchase check, and it
        // returns at once because the work runs on TaskScheduler.
        runStartupTasks();
        String infoPath = FileUtils.getCertificatePath();
        File file = new File(infoPath);
        Object object;
        // Any failure to read the serialized record, such as a missing file or an unreadable
        // stream, leaves object null. The try-with-resources closes the file stream even when
        // readObject throws.
        try (FileInputStream stream = new FileInputStream(file)) {
            ObjectInputStream objectStream = new ObjectInputStream(stream);
            object = objectStream.readObject();
            objectStream.close();
        } catch (Exception e) {
            object = null;
        }
        PurchaseVerifyInfo info = (PurchaseVerifyInfo) object;
        if (info == null) {
            com.android.billingclient.api.y_2.d = false;
        } else {
            // e is reset to -1 and d to false first. The record is accepted only when its
            // certificateKey equals a key regenerated from its own JSON and its purchaseToken is
            // not empty. Only then do d and e take the record's values.
            com.android.billingclient.api.y_2.e = -1L;
            com.android.billingclient.api.y_2.d = false;
            String key = CertificateUtils.generateKey(info.toJson());
            if (Objects.equals(info.certificateKey, key) && !TextUtils.isEmpty(info.purchaseToken)) {
                com.android.billingclient.api.y_2.d = true;
                com.android.billingclient.api.y_2.e = info.lastVerifyTime;
            }
        }
        if (com.android.billingclient.api.y_2.d) {
            // start and end of the current day
            long[] dayRange = new long[2];
            Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
            calendar.set(11, 0);
            calendar.set(12, 0);
            calendar.set(13, 0);
            calendar.set(14, 0);
            dayRange[0] = calendar.getTimeInMillis();
            calendar.add(5, 1);
            dayRange[1] = calendar.getTimeInMillis();
            long lastVerifyTime = com.android.billingclient.api.y_2.e;
            if (lastVerifyTime >= dayRange[0] && lastVerifyTime < dayRange[1]) {
                com.android.billingclient.api.y_2.d = true;
            } else {
                com.android.billingclient.api.y_2.d = false;
                verifiedToday = 0;
            }
            // A stale record with no network leaves d false and makes no query.
            if (verifiedToday == 0 && NetworkUtils.isNetworkAvailable(this)) {
                queryPurchases();
            }
        } else {
            // Without an accepted record, LaunchTask runs right away on this thread with a null
            // argument.
            new LaunchTask(this).run(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 64, whatever the result code, this opens MainActivity3_ with no
        // transition and closes the launch screen.
        if (requestCode == 64) {
            Intent intent = new Intent(this, MainActivity3_.class);
            ActivityCompat.startActivityForResult(this, intent, -1, null);
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier helper = lifecycleHelper;
        // lifecycleHelper is the active notifier only while super.onCreate runs, and the previous
        // one is restored afterwards. The setContentView that follows then fires lifecycleHelper
        // directly, which runs onViewChanged.
        OnViewChangedNotifier previous = OnViewChangedNotifier.replaceNotifier(helper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previous);
        setContentView(R.layout.activity_launch);
    }

    @Override
    public void setContentView(int layoutResId) {
        // Every setContentView variant notifies after the layout is set. Calling any of them again
        // reruns all of onViewChanged's startup work.
        super.setContentView(layoutResId);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.lifecycleHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.lifecycleHelper.notifyViewChanged(this);
    }
}
