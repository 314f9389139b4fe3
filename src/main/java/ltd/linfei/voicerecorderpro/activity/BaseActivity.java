/*
 * Serves as the shared base for the app's screens. onCreate locks portrait, lays content under a
 * transparent status bar, applies the saved night mode, registers two activity-result launchers
 * and creates the preference helpers, and the activity stays in the application's activity list
 * until onDestroy. Both launchers deliver results to the single resultCallback field, so only the
 * most recent caller of launchIntent receives a result. Permission requests flow through
 * permissionGroups and permissionCallback: requestMissingPermissions asks only for what is
 * missing, and success in either it or onRequestPermissionsResult is reported as message 2341.
 * setupActionBar must run after the content view exists and before the header setters, which use
 * the views it finds.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;

import com.android.billingclient.api.y_2;

import callbacks.DelayedMessageClickListener;
import callbacks.ToggleClickListener;
import callbacks.FinishClickListener;
import callbacks.DismissSendClickListener;
import callbacks.NotificationSettingsClickListener;
import callbacks.VisibilityRunnable;
import callbacks.ExitDialogClickListener;

import app.account.OrderRecord;
import app.account.PurchaseVerifyInfo;
import app.billing2.BillingConstants;
import app.delegate.AppConfigPrefs;
import app.delegate.SubsPrefs;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.ListenerHolder;
import app.util.NightModeUtils;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.UiUtils;
import app.util.UnitUtils;

import pref.AnalyticsEvent;
import config.FeatureFlags;
import fd.Permissions;
import crypto.CertificateUtils;
import nc.PurchaseChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.view.MyClickImageView;

/**
 * 基础Activity类
 * <p>
 * 职责概述：
 * - 管理Activity生命周期、Fragment切换与跳转
 * - 统一处理权限请求、ActionBar、意图跳转
 * - 提供订阅/试用/计数器/存储等通用工具方法
 * <p>
 * 主要副作用点：
 * - 修改系统栏颜色、写入SP、拉起系统设置/权限弹窗
 * <p>
 * 典型使用场景：
 * - 作为页面基类提供复用：订阅检测、试用计数、文件备份、权限申请
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The generated screens call this before their delegate sets the content, as AppCompatActivity
     * does inside setContentView (where it is private): the decor view gets this activity as its
     * lifecycle, view-model and saved-state owner.
     */
    public void initViewTreeOwners() {
        View decorView = getWindow().getDecorView();
        ViewTreeLifecycleOwner.set(decorView, this);
        ViewTreeViewModelStoreOwner.set(decorView, this);
        ViewTreeSavedStateRegistryOwner.set(decorView, this);
    }

    /**
     * 意图跳转结果回调类型。
     * <p>
     * 实现方：调用方
     * 被调用方：BaseActivity（在system intent返回时触发）。
     */
    public interface ResultCallback {

        /**
         * 系统意图返回回调。
         * <p>
         * 实现方：调用方
         * 被调用方：BaseActivity（在system intent返回时触发）。
         *
         * @param resultCode 响应码
         * @param data       意图数据
         */
        void onResult(int resultCode, Intent data);
    }

    /**
     * 主线程处理器。
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Created in onCreate, so it is null if read before that method has run.
     */
    public SubsPrefs fileHelper;
    /**
     * 系统意图启动器。
     */
    public ActivityResultLauncher<Intent> intentLauncher = null;
    /**
     * Created in onCreate; getNtpTime reads the stored network time and the last saved local time
     * from it, and openDocumentTree records granted tree URIs in it.
     */
    public AppConfigPrefs timeStore;
    /**
     * 系统意图返回回调。
     */
    public ResultCallback resultCallback = null;
    /**
     * Obtained in onCreate from the "LIN.FEI" store; its THEME int selects the night mode.
     */
    public SpUtils prefs;
    // 是否可以切换Fragment。
    public boolean canSwitchFragment = true;
    // 当前显示的Fragment。
    public Fragment currentFragment = null;
    /**
     * 缺失的权限。
     */
    public List<String> pendingPermissions = new ArrayList<>();
    /**
     * 权限对话框。
     */
    public AlertDialog permissionDialog = null;
    /**
     * Groups of permission names that requestMissingPermissions flattens and checks. Callers set
     * it before calling that method; null means nothing is required, so the callback fires at
     * once.
     */
    public String[][] permissionGroups = null;
    /**
     * 权限结果回调。
     */
    public Handler permissionCallback = null;
    /**
     * 权限重试标识。
     */
    public boolean retryPermission = false;

    /**
     * 处理跳转到系统设置页面的Handler。
     */
    public final Handler settingsHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message message) {
            // The message's content is ignored, so any message sent here opens this package's
            // details page in system settings.
            super.handleMessage(message);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        }
    };

    /**
     * IntentSender启动器。
     */
    public ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher = null;

    /**
     * 头部视图
     */
    public ConstraintLayout actionBarView = null;

    /**
     * 头部左侧图标
     */
    public MyClickImageView leftImage = null;

    /**
     * 头部左侧订阅专享Pro图标
     */
    public MyClickImageView subsProImage = null;

    /**
     * 等待层
     */
    public ConstraintLayout waitDialogLayout;

    /**
     * 头部标题
     */
    public TextView titleText = null;

    /**
     * 头部右侧文本
     */
    public TextView rightText = null;

    /**
     * 头部右侧图标
     */
    public MyClickImageView rightImage = null;

    /**
     * 检查指定权限是否在清单中声明。
     *
     * 输入参数：permission权限字符串。
     * 输出参数：boolean。
     */
    public boolean hasRequestedPermission(String permission) {
        // Reads the requested-permission list of this package; a NameNotFoundException gives
        // false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(
                getPackageName(),
                PackageManager.GET_PERMISSIONS
            );
        } catch (PackageManager.NameNotFoundException ignored) {
            packageInfo = null;
        }
        if (packageInfo == null) return false;

        String[] permissions = packageInfo.requestedPermissions;
        // Uses an exact string match, so the full name, such as
        // android.permission.MANAGE_EXTERNAL_STORAGE, must be passed.
        for (String item : permissions) {
            if (item.equals(permission)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 备份音频文件。
     * <p>
     * 输入参数：audio 目标音频。
     * <p>
     * 输出参数：无。
     *
     * @param audio 音频对象
     */
    public void backupAudio(Audio audio) {
        // backupAudio and restoreAudio pass the same two paths to FileUtils.copyFile in opposite
        // order. backupAudio deletes the copy path after copying; restoreAudio deletes it before
        // copying.
        String filePath = audio.getPath();
        String copyPath = FileUtils.getAudioCopyPath(filePath);
        FileUtils.copyFile(copyPath, filePath);
        FileUtils.deletePath(copyPath);
    }

    /**
     * 显示Fragment
     *
     * @param fragment Fragment
     */
    public void showFragment(Fragment fragment) {
        // The flag blocks re-entry while a switch is in progress. It is set back to true on both
        // success and exception, so one failed switch does not lock out later ones.
        if (!canSwitchFragment) return;
        try {
            canSwitchFragment = false;
            FragmentManager manager = getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction fragmentTransaction = manager.beginTransaction();
            // Hiding rather than removing keeps the previous fragment's views and state, so
            // showing it again later reuses them.
            if (UnitUtils.isNotNull(currentFragment)) {
                fragmentTransaction.hide(currentFragment);
            }
            // The field is updated before the commit, so if the commit throws it already points at
            // the new fragment.
            currentFragment = fragment;
            // A fragment that is already added is only shown. Otherwise it is added to
            // fragmentContainerView, which must exist in the subclass layout.
            if (UnitUtils.isNotNull(fragment) && fragment.isAdded()) {
                fragmentTransaction.show(fragment);
            } else {
                fragmentTransaction.add(R.id.fragmentContainerView, fragment);
            }
            // commit schedules the transaction rather than running it now. If state is already
            // saved it throws IllegalStateException, which is caught below.
            fragmentTransaction.commit();
            canSwitchFragment = true;
        } catch (Exception ignored) {
            canSwitchFragment = true;
        }
    }

    /**
     * 请求读取存储权限。
     * <p>
     * 输入参数：grantedCallback 权限授权回调。
     * deniedCallback 未使用。
     * <p>
     * 输出参数：无。
     *
     * @param grantedCallback 授权回调
     * @param deniedCallback  未使用
     */
    public void requestStoragePermission(Handler grantedCallback, Handler deniedCallback) {
        // When hasNetworkAccess returns true, the granted callback receives what 0 at once and no
        // permission is requested.
        if (!ListenerHolder.hasNetworkAccess(this)) {
            if (isSdkAtLeast(Build.VERSION_CODES.TIRAMISU)) {
                // On Android 13 and above, this wrapper turns the 2341 success signal of the
                // permission flow into a what-0 message on grantedCallback, so callers see the
                // same message on every path.
                Handler handler = new Handler(Looper.getMainLooper()) {

                    @Override
                    public void handleMessage(Message message) {
                        super.handleMessage(message);
                        if (message.what == 2341) {
                            grantedCallback.sendEmptyMessage(0);
                        }
                    }
                };
                permissionGroups = new String[][]{Permissions.storage};
                permissionCallback = handler;
                // With retry off, a denial that still allows a rationale is not asked again, and
                // the denial dialog's negative button reads OK rather than exit.
                retryPermission = false;
                requestMissingPermissions();
            } else {
                // Below Android 13, the user gets a dialog whose settings button carries
                // grantedCallback instead of a runtime request.
                String content = getString(R.string.txt_require_authentication);
                DialogUtils.showMessageDialog(this, "",
                    content, getString(R.string.txt_cancel), new DismissSendClickListener(this, null),
                    getString(R.string.txt_go_to_settings), new NotificationSettingsClickListener(this, grantedCallback));
            }
        } else {
            if (UnitUtils.isNotNull(grantedCallback)) {
                grantedCallback.sendEmptyMessage(0);
            }
        }
    }

    /**
     * 保存License。
     * <p>
     * 输入参数：orderDetail 目标订单记录。
     * <p>
     * 输出参数：无。
     *
     * @param orderDetail 订单记录
     */
    public void saveLicense(OrderRecord orderDetail) {
        // With a null order a file is still written, holding a serialized null, and the flag below
        // becomes false.
        PurchaseVerifyInfo cert = null;
        if (orderDetail != null) {
            cert = new PurchaseVerifyInfo();
            cert.purchaseToken = orderDetail.orderId;
            cert.lastVerifyTime = System.currentTimeMillis();
            BillingConstants.DATE_FORMAT.format(cert.lastVerifyTime);
            // The key is derived from the JSON of the record while certificateKey is still unset.
            String key = CertificateUtils.generateKey(cert.toJson());
            cert.certificateKey = key;
        }
        String certificateFile = FileUtils.getCertificatePath();
        // Write failures are swallowed, so the flag below is set even if nothing was saved.
        try {
            File file = new File(certificateFile);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeObject(cert);
            objectOutputStream.flush();
            objectOutputStream.close();
        } catch (Exception ignored) {
        }
        // True only for a non-null order with a non-empty orderId. increaseCounter and
        // checkCounterLimit return early while it is true.
        y_2.d = orderDetail != null && UnitUtils.isNotEmpty(orderDetail.orderId);
    }

    /**
     * 设置左侧图标
     *
     * @param imageDrawable  图标
     * @param clickListener 点击事件
     */
    public void setLeftImage(
        Drawable imageDrawable, View.OnClickListener clickListener) {
        // A null drawable hides the icon. A null listener keeps any listener attached earlier
        // instead of clearing it. leftImage is null until setupActionBar runs.
        if (UnitUtils.isNotNull(imageDrawable)) {
            leftImage.setImageDrawable(imageDrawable);
            if (UnitUtils.isNotNull(clickListener)) {
                leftImage.setOnClickListener(clickListener);
            }
            leftImage.setVisibility(View.VISIBLE);
        } else {
            leftImage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧图标
     *
     * @param imageDrawable  图标
     * @param clickListener 点击事件
     */
    public void setRightImage(
        Drawable imageDrawable, View.OnClickListener clickListener) {
        // Same rules as setLeftImage; rightImage is set by setupActionBar.
        if (UnitUtils.isNotNull(imageDrawable)) {
            rightImage.setImageDrawable(imageDrawable);
            if (UnitUtils.isNotNull(clickListener)) {
                rightImage.setOnClickListener(clickListener);
            }
            rightImage.setVisibility(View.VISIBLE);
        } else {
            rightImage.setVisibility(View.GONE);
        }
    }

    /**
     * 设置头部右侧文本
     *
     * @param value 右侧文本
     */
    public void setRightText(String value) {
        // Null or empty text hides the view instead of showing a blank label.
        if (UnitUtils.isNotEmpty(value)) {
            this.rightText.setText(value);
            rightText.setVisibility(View.VISIBLE);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右侧文本动作
     *
     * @param value  右侧文本
     * @param clickListener 点击事件
     */
    public void setRightTextAction(
        String value, View.OnClickListener clickListener) {
        setRightText(value);
        // Unlike the text, the listener is set even when null, which clears an earlier one.
        rightText.setOnClickListener(clickListener);
    }

    /**
     * 设置顶部文字
     *
     * @param value 文本
     */
    public void setTitleText(String value) {
        // Null keeps the current title; an empty string clears it.
        if (value != null) {
            titleText.setText(value);
        }
    }

    /**
     * 显示等待图层
     *
     * @param active 是否显示
     */
    public void showWaitDialog(boolean active) {
        // The wait layer is looked up once and cached; on screens without cltWaitDialog this does
        // nothing.
        if (UnitUtils.isNull(waitDialogLayout)) {
            waitDialogLayout = findViewById(R.id.cltWaitDialog);
        }
        if (UnitUtils.isNotNull(waitDialogLayout)) {
            Handler handler = new Handler(Looper.getMainLooper());
            VisibilityRunnable runnable = new VisibilityRunnable(this, active);
            // The runnable is posted to the main looper, so the view change runs on the main
            // thread whichever thread calls this.
            handler.post(runnable);
        }
    }

    /**
     * 发起系统意图跳转并注册回调。
     * <p>
     * 输入参数：intent 目标意图，callback 结果回调。
     * <p>
     * 输出参数：无。
     *
     * @param intent   目标意图
     * @param callback 结果回调
     */
    public void launchIntent(Intent intent, ResultCallback callback) {
        // The callback is stored even when the launcher is still null before onCreate, in which
        // case nothing starts. A second launch before the first returns replaces the callback, so
        // the first result goes to the new callback.
        resultCallback = callback;
        if (UnitUtils.isNotNull(intentLauncher)) {
            intentLauncher.launch(intent, null);
        }
    }

    /**
     * 打开文档访问授权面板。
     * <p>
     * 输入参数：path 文件路径，callback 完成回调。
     * <p>
     * 输出参数：无。
     *
     * @param path     文件路径
     * @param callback 完成回调
     */
    public void openDocumentTree(String path, Handler callback) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        if (isSdkAtLeast(Build.VERSION_CODES.O)) {
            if (!UnitUtils.isNotEmpty(path)) {
                path = FileUtils.getDocumentsDir();
            }
            path = path.replace("/storage/emulated/0/", "");
            path = path.replace("/", "%2F");
            String tempUrl = "content://com.android.externalstorage.documents/document/primary%3A";
            Uri uri = Uri.parse(tempUrl + path);
            Objects.toString(uri);
            intent.putExtra("android.provider.extra.INITIAL_URI", uri);
        }
        launchIntent(intent, new ResultCallback() {

            @Override
            public void onResult(int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    if (uri != null) {
                        int flags = data.getFlags();
                        // Only the read and write grant bits are kept, since
                        // takePersistableUriPermission accepts only those modes.
                        flags &= (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        getContentResolver().takePersistableUriPermission(uri, flags);
                        // The URI is stored, and storageGranted is set, which hasStoragePermission
                        // reads when overrideEnabled is on.
                        timeStore.uriTree().put(uri.toString());
                        uri.toString();
                        FeatureFlags.storageGranted = true;
                        if (callback != null) {
                            // 2341 is the same success code the permission flow sends, so one
                            // handler can serve both paths.
                            callback.sendEmptyMessage(2341);
                        }
                    }
                }
            }
        });
    }

    /**
     * 重置计数器值为0。
     * <p>
     * 输入参数：counter 计数器。
     * <p>
     * 输出参数：无。
     *
     * @param counter 计数器
     */
    public void resetCounter(AnalyticsEvent counter) {
        counter.put(0);
    }

    /**
     * 增加计数器值(使用增加为+1)
     *
     * @param counter 计数器
     */
    public void increaseCounter(AnalyticsEvent counter) {
        // Nothing is counted while y_2.d is true.
        if (y_2.d) return;
        int usedCount = (int) counter.get();
        usedCount++;
        counter.put(usedCount);
    }

    /**
     * 检查计数器加1后是否超过上限，超过则打开订阅页面。
     *
     * @param counter       计数器
     * @param limit         上限
     * @param trialByViewAd 是否通过观看广告试用
     * @param requestCode   请求码
     * @return 是否已打开订阅页面
     */
    public boolean checkCounterLimit(AnalyticsEvent counter, int limit, boolean trialByViewAd, int... requestCode) {
        // Only reads the stored count; the caller must call increaseCounter separately. Example:
        // with limit 3, a stored 3 gives 4 > 3 and the subscription screen opens, while a stored 2
        // gives 3, which is not above the limit.
        if (y_2.d) return false;
        // When the ad trial is allowed and a trial is active, the limit is not checked.
        if (trialByViewAd && PurchaseChecker.isTrialActive()) return false;
        int usedCount = (int) counter.get() + 1;
        if (usedCount > limit) {
            openSubscription(trialByViewAd, requestCode);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added here and removed in onDestroy, so the list holds only activities that have not
        // been destroyed.
        MyApplication.instance.activities.add(this);

        // 设置横竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 状态栏透明
        Window window = getWindow();
        // LAYOUT_FULLSCREEN lets content draw under the transparent status bar. setupActionBar
        // then sizes viewStatusBar to the status bar height so the header is not covered.
        int lOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(lOptions);
        window.setStatusBarColor(getColor(R.color.transparent));

        // 设置昼夜模式
        prefs = SpUtils.getInstance("LIN.FEI");
        // THEME 0 follows the system, 1 forces dark and 2 forces light. Any other value matches no
        // case and leaves the night mode as it was.
        int theme = prefs.prefs.getInt("THEME", 0);
        switch (theme) {
            case 1:
                int dark = AppCompatDelegate.MODE_NIGHT_YES;
                AppCompatDelegate.setDefaultNightMode(dark);
                NightModeUtils.setNightMode(this, dark);
                break;
            case 2:
                int light = AppCompatDelegate.MODE_NIGHT_NO;
                AppCompatDelegate.setDefaultNightMode(light);
                NightModeUtils.setNightMode(this, light);
                break;
            case 0:
                int system = AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
                AppCompatDelegate.setDefaultNightMode(system);
                NightModeUtils.setNightMode(this, system);
                break;
        }

        View decorView = getWindow().getDecorView();
        // Posted to the decor view's queue, so it runs after onCreate returns.
        decorView.post(new Runnable() {

            @Override
            public void run() {
                UiUtils.hideKeyboard(BaseActivity.this);
            }
        });

        // Both launchers are registered here because registerForActivityResult must be called
        // before the activity reaches the started state.
        intentLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {

                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    int resultCode = result.getResultCode();
                    if (UnitUtils.isNotNull(resultCallback)) {
                        resultCallback.onResult(resultCode, data);
                    }
                }
            }
        );
        // IntentSender results share resultCallback with plain intent results.
        intentSenderLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                new ActivityResultCallback<ActivityResult>() {

                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        int resultCode = result.getResultCode();
                        if (UnitUtils.isNotNull(resultCallback)) {
                            resultCallback.onResult(resultCode, data);
                        }
                    }
                }
            );

        // Both helpers are created here, so openDocumentTree and getNtpTime, which use timeStore,
        // must not run before onCreate.
        fileHelper = new SubsPrefs(this);
        timeStore = new AppConfigPrefs(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyApplication.instance.activities.remove(this);
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 0x29 is 41, the request code used by requestMissingPermissions.
        if (requestCode == 0x29) {
            boolean granted = false;
            if (grantResults.length != 0) {
                granted = true;
                // Any single denial clears granted, but the loop still visits every entry. With
                // retry on, requestMissingPermissions may therefore be called once for each denied
                // permission that still allows a rationale.
                for (int i = 0; i < grantResults.length; i++) {
                    String permission = permissions[i];
                    // A false rationale after a denial means the system will not prompt again, so
                    // the user is pointed to settings instead.
                    boolean showTip = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        if (showTip) {
                            if (retryPermission) {
                                requestMissingPermissions();
                            }
                        } else {
                            String message = getString(R.string.txt_no_permission);
                            // The dialog is built once per activity and reused, so its button
                            // texts and exit behaviour reflect retryPermission as it was at first
                            // creation.
                            if (permissionDialog == null) {
                                String title = getString(R.string.txt_tips);
                                String btnOkText = getString(R.string.txt_go_to_settings);
                                DelayedMessageClickListener listener = new DelayedMessageClickListener(this);
                                String btnCancelText = getString(R.string.txt_ok_ok);
                                if (retryPermission) {
                                    btnCancelText = getString(R.string.txt_exit_app);
                                }
                                ExitDialogClickListener callback = new ExitDialogClickListener(this, retryPermission);
                                permissionDialog = new AlertDialog.Builder(this)
                                    .setTitle(title)
                                    .setMessage(message)
                                    .setCancelable(false)
                                    .setPositiveButton(btnOkText, listener)
                                    .setNegativeButton(btnCancelText, callback)
                                    .create();
                            }
                            if (!permissionDialog.isShowing()) {
                                permissionDialog.show();
                            }
                        }
                    }
                }
            }
            // Empty result arrays, as when the request is interrupted, count as not granted and
            // send nothing.
            if (granted && UnitUtils.isNotNull(permissionCallback)) {
                permissionCallback.sendEmptyMessage(2341);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 恢复音频文件。
     * <p>
     * 输入参数：audio 目标音频。
     * <p>
     * 输出参数：无。
     *
     * @param audio 音频对象
     */
    public void restoreAudio(Audio audio) {
        String filePath = audio.getPath();
        String copyPath = FileUtils.getAudioCopyPath(filePath);
        FileUtils.deletePath(copyPath);
        FileUtils.copyFile(filePath, copyPath);
    }

    /**
     * 获取网络时间
     *
     * @return 当前时间
     */
    public long getNtpTime() {
        // -1 in the store means no network time is known. One sync is tried before giving up.
        long basicNtpTime = (long) timeStore.ntpTime().get();
        String.format("\u83b7\u53d6\u4fdd\u5b58\u7684ntpTime: %s(%s)", new Date(basicNtpTime), basicNtpTime);
        if (basicNtpTime == -1L) {
            MyApplication.instance.syncTime();
            basicNtpTime = (long) timeStore.ntpTime().get();
            String.format("\u91cd\u65b0\u83b7\u53d6\u4fdd\u5b58\u7684ntpTime: %s(%s)", new Date(basicNtpTime),
                basicNtpTime);
        }
        // -1 is passed back to callers as unknown; getStartOfDay passes it through unchanged.
        if (basicNtpTime == -1L) return -1L;

        long ticketNtpTime;
        long systemTime = System.currentTimeMillis();
        // Example: stored network time 1,000,000 and system time 900,000. Since 900,000 + 60,000 <
        // 1,000,000 the clock counts as behind, and with saved local time 850,000 the result is
        // 1,000,000 + 50,000 = 1,050,000. A system time within 60 s of the stored time, or ahead
        // of it, is returned as is.
        if (systemTime + 60 * 1000 < basicNtpTime) {
            // 系统时间较基准时间回退
            long saveRealTime = (long) timeStore.currentTime().get();
            long timeDiff = systemTime - saveRealTime;
            // The clock is earlier than the last saved local time, so the offset cannot be
            // trusted. The stored time is resynced and used without adjustment.
            if (timeDiff < 0) {
                // 系统时间较上次获取本地时间回退
                MyApplication.instance.syncTime();
                basicNtpTime = (long) timeStore.ntpTime().get();
                if (basicNtpTime == -1L) return -1L;
                timeDiff = 0;
            }
            ticketNtpTime = basicNtpTime + timeDiff;
        } else {
            ticketNtpTime = systemTime;
        }
        String.format("\u8fd4\u56decurrentTime: %s(%s)", new Date(ticketNtpTime), ticketNtpTime);
        return ticketNtpTime;
    }

    // 获取一天开始的时间
    public long getStartOfDay(long basicTime) {
        // Calendar.getInstance uses the device's default zone, so the returned midnight is local.
        // Any time during a day maps to 00:00:00.000 of that same day.
        if (basicTime != -1L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(basicTime);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar.getTimeInMillis();
        }
        return -1L;
    }

    // 获取LayoutInflater。
    public LayoutInflater getInflater() {
        return (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 检查并请求缺失的权限
     */
    public final void requestMissingPermissions() {
        String[][] requiredPermissionGroups = permissionGroups;
        // Cleared on each call so entries from an earlier request do not linger. A permission
        // listed in two groups is added twice.
        pendingPermissions.clear();
        if (requiredPermissionGroups != null) {
            for (String[] permissionGroup : requiredPermissionGroups) {
                for (String permission : permissionGroup) {
                    boolean granted = ContextCompat.checkSelfPermission(this,
                        permission) == PackageManager.PERMISSION_GRANTED;
                    if (!granted) {
                        pendingPermissions.add(permission);
                    }
                }
            }
        }
        // When nothing is missing, success is sent at once without asking the system.
        if (pendingPermissions.isEmpty()) {
            if (UnitUtils.isNotNull(permissionCallback)) {
                permissionCallback.sendEmptyMessage(2341);
            }
        } else {
            String[] permissions = pendingPermissions.toArray(new String[0]);
            // The answer arrives in onRequestPermissionsResult under code 41.
            ActivityCompat.requestPermissions(this, permissions, 41);
        }
    }

    /**
     * 获取字符串引用数组。
     * <p>
     * 输入参数：resourceId 字符串引用数组的ID。
     * <p>
     * 输出参数：数组。
     *
     * @param resourceId 字符串引用数组的ID
     * @return 数组
     */
    public String[] getStringArrayRes(int resourceId) {
        Resources resources = getResources();
        return resources.getStringArray(resourceId);
    }

    /**
     * 判断是否当前等于或者高于指定操作系统版本。
     * <p>
     * 输入参数：version 指定操作系统版本。
     * <p>
     * 输出参数：布尔值 true等于或高于 false低于。
     *
     * @param version 指定操作系统版本
     * @return true等于或高于 false低于
     */
    public boolean isSdkAtLeast(int version) {
        boolean flag;
        if (Build.VERSION.SDK_INT >= version) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }


    /**
     * 打开订阅页面
     *
     * @param trialByViewAd 是否通过观看广告试用
     */
    public void openSubscription(boolean trialByViewAd, int... requestCode) {
        // Exactly one request code is forwarded. None or several fall back to -1, which starts the
        // screen without expecting a result.
        if (requestCode.length == 1) {
            Intent intent = new Intent(this, SubsActivity_.class);
            intent.putExtra("trialByViewAd", trialByViewAd);
            ActivityCompat.startActivityForResult(this, intent, requestCode[0], null);
        } else {
            Intent intent = new Intent(this, SubsActivity_.class);
            intent.putExtra("trialByViewAd", trialByViewAd);
            ActivityCompat.startActivityForResult(this, intent, -1, null);
        }

        // Zero animation resources make the subscription screen appear without a transition.
        overridePendingTransition(0, 0);
    }

    // 加载View。
    public View inflateView(int layoutResId) {
        LayoutInflater inflater = getInflater();
        // With a null parent, the root's XML layout params are not applied until the view is added
        // to a container.
        View dialog = inflater.inflate(layoutResId, null);
        return dialog;
    }

    /**
     * 检查是否已获得文件访问权限
     *
     * @return 是否已获得文件访问权限
     */
    public boolean hasStoragePermission() {
        // Every entry in requiredPermissions must be granted first. Then, on Android 11 and above
        // with MANAGE_EXTERNAL_STORAGE declared, all-files access decides; otherwise, if
        // overrideEnabled is set, the storageGranted flag from openDocumentTree decides.
        boolean result = true;
        String[] required = Permissions.requiredPermissions;
        for (String permission : required) {
            boolean granted = ContextCompat.checkSelfPermission(this,
                permission) == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                result = false;
                break;
            }
        }
        if (result) {
            if (isSdkAtLeast(Build.VERSION_CODES.R) &&
                hasRequestedPermission(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                result = Environment.isExternalStorageManager();
            } else if (FeatureFlags.overrideEnabled) {
                result = FeatureFlags.storageGranted;
            }
        }
        return result;
    }

    /**
     * 设置ActionBar
     *
     * @param titleText 标题
     */
    public void setupActionBar(String titleText) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionBarView = findViewById(R.id.viewActionBar);

        View statusBarView = findViewById(R.id.viewStatusBar);
        int statusHeight = ScreenUtils.getStatusBarHeight();
        // The cast requires viewStatusBar to sit inside a ConstraintLayout.
        ViewGroup.MarginLayoutParams params =
            (ConstraintLayout.LayoutParams) statusBarView.getLayoutParams();
        params.height = statusHeight;
        statusBarView.setLayoutParams(params);

        leftImage = findViewById(R.id.imgLeft);
        subsProImage = findViewById(R.id.imgSubsPro);
        this.titleText = findViewById(R.id.txtTitle);
        TextView leftText = findViewById(R.id.txtLeft);
        rightText = findViewById(R.id.txtRight);
        rightImage = findViewById(R.id.imgRight);

        setTitleText(titleText);
        // An empty string hides the right label until a screen sets its own text.
        setRightText("");
        Drawable backImage = ContextCompat.getDrawable(this, R.drawable.ic_back_white);
        setLeftImage(backImage, new FinishClickListener(this));
        subsProImage.setOnClickListener(new ToggleClickListener(this, 0));
    }
}
