/*
 * Runs a speech-to-text screen that signs the user in with Google, opens a Drive client limited to
 * the app-data scope, and shows how much transcription time is left and whether it has expired. A
 * Google sign-in leads to initDriveWithAccount, and an access token to initDriveWithToken. Either
 * one sets up a DriveService on the shared DriveClient singleton and ends in startSync, which
 * connects with a CloudTranscriptionBillingCallback. updateTimeDisplay draws the screen from
 * sttDuration, lastTransactionTime and currentTime. A -1 in the duration or the time stands for
 * the offline state. Languages come from the device locales, filtered by a resource array, and the
 * choice is held in selectedLanguage.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.IdTokenVerifyTask;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.AppDataServer;
import com.google.api.services.drive.Drive;
import com.google.auth.http.HttpCredentialsAdapter;
import com.google.auth.oauth2.AccessToken;
import com.google.auth.oauth2.GoogleCredentials;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.SupportLanguage;

import app.account.AccountInfo;
import auth.AuthManager;
import nd.AuthProvider;
import nd.SignInClient;
import app.dialog.LanguagePicker;
import app.gdrive.DriveService;
import androidx.core.app.ActivityCompat;
import signin.GoogleAuthHelper;
import drive.DriveClient;
import app.util.AppConstants;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;

public class SpeechToTextActivityCM extends BaseBottomMenuActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * The recording being transcribed. Its duration is compared with sttDuration, and when
     * useSavedLanguage is set its stored language seeds the default choice, so it must be non-null
     * on those paths.
     */
    public Audio audio;
    public String languageCode;
    public TextView audioDurationText;
    public int retryCount;
    public String text;

    // 是否显示浮窗
    public boolean isFloating = false;
    public ImageView floatWindowIcon;

    public Button retryButton;
    public TextView titleText;
    public TextView timeText;// 进行语音转写的时间
    public TextView statusText;

    public TextView languageText;// 转写语言文字显示区
    public TextView expiryText;

    public TextView hintText;
    public TextView exportButtonView;
    public Button upgradeButton;
    public ConstraintLayout purchaseLayout;
    public ConstraintLayout contentLayout;

    /**
     * Remaining transcription time, in the unit TimeFormatter.formatTime takes. It is -1 when
     * there is no account or token, and updateTimeDisplay forces it to 0 once the balance has
     * expired.
     */
    public long sttDuration = 0;
    /**
     * Derived in updateTimeDisplay as lastTransactionTime plus 366 days, and passed to the
     * purchase screen.
     */
    public long sttDurationExpires = 0;

    public long lastTransactionTime = 0;
    /**
     * Filled by syncCurrentTime. A -1 here shows the offline state just as a -1 duration does.
     */
    public long currentTime = 0;
    public boolean expired = false;

    // Google登录相关
    // 当前登录的客户端和账户
    public AuthManager signInHelper = null;
    public SignInClient signInClient = null;
    public AuthProvider authProvider = null;
    public GoogleSignInAccount account = null;
    public AccountInfo accountInfo = null;

    /**
     * Set from the shared DriveClient instance by either init path. signOut reads it, so it must
     * be set before signOut is called.
     */
    public DriveClient driveManager = null;

    /**
     * Shows the wait dialog, then either shows the offline state (no account) or builds the Drive
     * client and connects. Every branch ends in updateTimeDisplay or startSync.
     */
    public static void initDriveWithAccount(SpeechToTextActivityCM activity) {
        activity.showWaitDialog(true);
        if (activity.account == null) {
            // The -1 sentinel makes updateTimeDisplay show the offline state, and that call also
            // closes the wait dialog opened above.
            activity.sttDuration = -1;
            activity.updateTimeDisplay();
            return;
        }

        activity.account.getEmail();
        int logFlag = AppConstants.flag;
        activity.account.getId();
        activity.account.getIdToken();
        // The ID token check runs on its own thread alongside the Drive setup below, and nothing
        // here waits for it.
        new Thread(new IdTokenVerifyTask(activity)).start();
        activity.accountInfo = new AccountInfo();
        activity.accountInfo.id = activity.account.getId();
        activity.accountInfo.email = activity.account.getEmail();
        activity.driveManager = DriveClient.Holder.instance;
        // The DriveClient is shared. Once it is initialized, later calls only reconnect with the
        // existing credential until signOut clears the flag.
        if (activity.driveManager.initialized) {
            startSync(activity);
        } else {
            GoogleSignInAccount signedInAccount = activity.account;
            // The old service's worker is reused, not shut down: its pending Drive steps may still
            // queue on it.
            ExecutorService previous = activity.driveManager.driveService == null ? null : activity.driveManager.driveService.executor;
            DriveService.Builder builder = new DriveService.Builder();
            builder.context = MyApplication.instance;
            DriveService driveService = new DriveService(builder, null);
            activity.driveManager.driveService = driveService;
            // The credential asks only for the app-data scope, so the client reaches the app's own
            // hidden folder and not the user's other Drive files.
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(driveService.context,
                    Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
            credential.setSelectedAccount(signedInAccount.getAccount());
            driveService.drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                    .setRootUrl(AppDataServer.rootUrl(driveService.context))
                    .setApplicationName(driveService.context.getPackageName()).build();
            // A single-thread pool runs queued Drive steps one at a time, in the order they were
            // submitted.
            driveService.executor = previous != null ? previous : Executors.newFixedThreadPool(1);
            activity.driveManager.initialized = true;
            startSync(activity);
        }
    }

    /**
     * Unlike initDriveWithAccount, this always replaces the DriveService, even when the client is
     * already initialized. It authenticates with a bare access token rather than an account. A
     * null or empty token goes straight to the offline state, without the wait dialog being shown
     * first.
     */
    public static void initDriveWithToken(SpeechToTextActivityCM activity, String token) {
        if (TextUtils.isEmpty(token)) {
            activity.sttDuration = -1;
            activity.updateTimeDisplay();
            return;
        }

        int logFlag = AppConstants.flag;
        activity.showWaitDialog(true);

        activity.driveManager = DriveClient.Holder.instance;
        // The old service's worker is reused, not shut down: its pending Drive steps may still
        // queue on it.
        ExecutorService previous = activity.driveManager.driveService == null ? null : activity.driveManager.driveService.executor;
        activity.driveManager.driveService = null;
        DriveService.Builder builder = new DriveService.Builder();
        builder.context = MyApplication.instance;
        DriveService driveService = new DriveService(builder, null);
        activity.driveManager.driveService = driveService;
        GoogleCredentials credentials = GoogleCredentials.create(AccessToken.newBuilder().setTokenValue(token).build())
                .createScoped(Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
        // The adapter puts the token from these credentials on each Drive request that the client
        // below makes.
        HttpCredentialsAdapter adapter = new HttpCredentialsAdapter(credentials);
        driveService.drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), adapter)
                .setRootUrl(AppDataServer.rootUrl(driveService.context))
                .setApplicationName(driveService.context.getPackageName()).build();
        driveService.executor = previous != null ? previous : Executors.newFixedThreadPool(1);
        activity.driveManager.initialized = true;
        startSync(activity);
    }

    /**
     * Both init paths end here. Precondition: driveManager and its driveService are already built.
     */
    public static void startSync(SpeechToTextActivityCM activity) {
        activity.driveManager.connect(new CloudTranscriptionBillingCallback(activity));
    }

    /**
     * Always closes the wait dialog first. It then shows either the offline state (retry button
     * visible, export disabled) or the remaining balance.
     */
    public void updateTimeDisplay() {
        showWaitDialog(false);

        if (sttDuration == -1 || currentTime == -1) {
            int logFlag = AppConstants.flag;

            UiUtils.showMessage(this, getString(R.string.txt_need_network));

            upgradeButton.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.VISIBLE);

            purchaseLayout.setVisibility(View.GONE);

            timeText.setText("--:--");
            timeText.setTextColor(getColor(R.color.gray_99));

            exportButtonView.setEnabled(false);
            contentLayout.setEnabled(false);
        } else {
            int logFlag = AppConstants.flag;
            // 最后交易日起 366 天后到期
            sttDurationExpires = lastTransactionTime + 366 * 24 * 60 * 60 * 1000L;

            long lastDayMillis = getStartOfDay(lastTransactionTime);
            SimpleDateFormat dateFormat = TimeFormatter.dateFormat;
            String lastDate = String.format("最后交易日期: %s(%s)", dateFormat.format(lastDayMillis), lastDayMillis);
            long expireDayMillis = getStartOfDay(sttDurationExpires);
            String expireDate = String.format("时长到期日期: %s(%s)", dateFormat.format(expireDayMillis), expireDayMillis);
            long currentDayMillis = getStartOfDay(currentTime);
            String nowDate = String.format("当前时间日期: %s(%s)", dateFormat.format(currentDayMillis), currentDayMillis);

            expired = false;
            // The raw current time is compared with the start-of-day value of the expiry time. The
            // balance therefore counts as expired from the start of that day, not from the exact
            // expiry instant.
            if (currentTime > expireDayMillis) {// 已超过有效期
                // This overwrites the stored balance, so openPurchase later sends 0 along with
                // expired = true.
                sttDuration = 0;
                expired = true;
            }

            retryButton.setVisibility(View.INVISIBLE);

            // With useSavedLanguage set, the time is red unless the balance is strictly greater
            // than the recording's length and not expired. For example, a balance of 60000 against
            // a 60000 recording shows red. Otherwise it is red only when expired, and the purchase
            // area is shown instead of the upgrade button.
            if (useSavedLanguage) {
                timeText.setTextColor(getColor(sttDuration > audio.getDuration() && !expired ? R.color.title : R.color.red_main));

                upgradeButton.setVisibility(View.VISIBLE);
            } else {
                timeText.setTextColor(getColor(expired ? R.color.red_main : R.color.title));

                purchaseLayout.setVisibility(View.VISIBLE);

                // 若是浮窗正在显示，调整浮窗按钮
                if (isFloating) {
                    floatWindowIcon.setImageResource(R.drawable.ic_float_window_white);
                }
            }

            // 时长
            timeText.setText(TimeFormatter.formatTime(sttDuration));

            exportButtonView.setEnabled(true);
            contentLayout.setEnabled(true);

            expiryText.setVisibility(View.GONE);

            hintText.setVisibility(View.GONE);
        }
    }


    /**
     * Runs the sign-in intent through launchIntent. The outcome, success or error, is passed on to
     * initDriveWithAccount.
     */
    public final void startGoogleSignIn() {
        int logFlag = AppConstants.flag;
        showWaitDialog(true);

        if (signInHelper == null) {
            signInHelper = AuthManager.Holder.instance;
        }

        Intent signInIntent = signInHelper.getSignInIntent();
        // A null intent drops the cached helper and retries from a fresh
        // AuthManager.Holder.instance lookup.
        if (signInIntent == null) {
            signInHelper = null;

            startGoogleSignIn();
            return;
        }

        launchIntent(signInIntent, new BaseActivity.ResultCallback() {
            @Override
            public void onResult(int resultCode, Intent data) {
                signInHelper.handleSignInResult(data, new GoogleAuthHelper.SignInListener() {
                    @Override
                    public void onSuccess(GoogleSignInAccount account) {
                        SpeechToTextActivityCM.this.account = account;
                        initDriveWithAccount(SpeechToTextActivityCM.this);
                    }

                    @Override
                    public void onError(Exception e) {
                        int logFlag = AppConstants.flag;

                        // Clearing the account sends initDriveWithAccount down its offline path.
                        // That path also closes the wait dialog opened above.
                        SpeechToTextActivityCM.this.account = null;
                        initDriveWithAccount(SpeechToTextActivityCM.this);
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final List<SupportLanguage> supportLanguages = new ArrayList<>();
    // 已经选择了的语言，可能为空
    public SupportLanguage selectedLanguage = null;
    public boolean useSavedLanguage = false;

    /**
     * Joins the default locale's language and country with a hyphen. English in the US gives
     * "en-US". A locale with no country gives just "en".
     */
    public final String getLocaleCode() {
        Locale locale = Locale.getDefault();
        StringBuilder code = new StringBuilder(locale.getLanguage());
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            code.append("-").append(country);
        }
        int logFlag = AppConstants.flag;
        return code.toString();
    }

    /**
     * Refreshes currentTime before redrawing, because the expiry check in updateTimeDisplay
     * depends on it.
     */
    public void syncCurrentTime() {
        currentTime = getNtpTime();
        updateTimeDisplay();
    }

    /**
     * Does nothing while no language is chosen. In that case languageText keeps whatever it showed
     * before.
     */
    public void applySelectedLanguage() {
        if (UnitUtils.isNotNull(selectedLanguage)) {
            selectedLanguage.toString();
            int logFlag = AppConstants.flag;
            languageText.setText(selectedLanguage.language);
            languageText.setClickable(true);

        }
    }

    /**
     * Picks the code to preselect, rebuilds supportLanguages from the device locales, then shows
     * the selection.
     */
    public void loadSupportedLanguages() {
        // 确定默认值
        String primaryCode;
        if (useSavedLanguage) {
            // The literal text "null" is treated the same as a missing language.
            if(TextUtils.isEmpty(audio.getLanguage()) || "null".equals(audio.getLanguage())){
                primaryCode = getLocaleCode();
            }else {
                primaryCode = audio.getLanguage();
            }
        } else {
            primaryCode = getLocaleCode();
        }

        // The list is cleared, but selectedLanguage is not. An earlier choice survives a reload
        // and blocks a new default from being picked.
        supportLanguages.clear();

        List<String> codes = Arrays.asList(getResources().getStringArray(R.array.support_language_codes));
        for (Locale locale : Locale.getAvailableLocales()) {
            // Locales without a country are skipped. Every candidate code therefore has the form
            // language-country, and a country-less primary code such as "en" can never match.
            if (UnitUtils.isNotEmpty(locale.getDisplayCountry())) {
                String code = String.format("%s-%s", locale.getLanguage(), locale.getCountry());
                if (codes.contains(code)) {
                    String language = String.format(
                            "%s(%s)", locale.getDisplayLanguage(), locale.getDisplayCountry());

                    SupportLanguage supportLanguage = new SupportLanguage(language, code);
                    supportLanguages.add(supportLanguage);

                    // 新加入的是否是默认的
                    if (UnitUtils.isNull(selectedLanguage)) {
                        if (Objects.equals(primaryCode, code)) {
                            selectedLanguage = supportLanguage;
                        }
                    }

                    String.format("添加支持语言: %s", supportLanguage.toString());
                    int logFlag = AppConstants.flag;
                }
            }
        }
        String.format("共添加支持语言数: %s", supportLanguages.size());
        int logFlag = AppConstants.flag;

        applySelectedLanguage();
    }

    /**
     * Hands the account and the current balance state to the purchase screen with request code 81.
     * The values sent are those left by the last updateTimeDisplay.
     */
    public void openPurchase() {
        int logFlag = AppConstants.flag;

        Intent intent = new Intent(this, InAppActivity_.class);
        intent.putExtra("accountInfo", accountInfo);
        intent.putExtra("sttDuration", sttDuration);
        intent.putExtra("sttDurationExpires", sttDurationExpires);
        intent.putExtra("expired", expired);
        ActivityCompat.startActivityForResult(this, intent, 81, null);
    }

    /**
     * The picker returns a position that indexes supportLanguages, so that list must hold the same
     * entries when the callback fires.
     */
    public void showLanguagePicker() {
        LanguagePicker.LanguagePickerBuilder builder = new LanguagePicker.LanguagePickerBuilder();
        builder.items = supportLanguages;
        builder.selected = selectedLanguage;
        builder.listener = new LanguagePicker.LanguageSelectListener() {
            @Override
            public void onLanguageSelected(int position) {
                selectedLanguage = supportLanguages.get(position);
                selectedLanguage.toString();
                int logFlag = AppConstants.flag;

                languageText.setText(selectedLanguage.language);
            }
        };

        builder.build().show(getSupportFragmentManager(), "LanguagePickerDialog");
    }

    /**
     * Signs out, then puts the screen into the same offline look as updateTimeDisplay's -1 branch.
     * The helper is initialized here only when it was not already cached.
     */
    public void signOut() {
        if (signInHelper == null) {
            signInHelper = AuthManager.Holder.instance;
            signInHelper.init();
        }

        signInHelper.signOut();
        UiUtils.showMessage(this, "已退出Google登陆");

        // 断开网盘连接
        driveManager.driveService.drive = null;
        driveManager.initialized = false;

        timeText.setText("--:--");
        timeText.setTextColor(getColor(R.color.gray_99));

        exportButtonView.setEnabled(false);
        contentLayout.setEnabled(false);

        upgradeButton.setVisibility(View.INVISIBLE);
        retryButton.setVisibility(View.VISIBLE);

        purchaseLayout.setVisibility(View.GONE);
    }

    /**
     * A callback with no arguments, signalling that some step has completed.
     */
    public interface OnDoneListener {
        void onDone();
    }
}
