/*
 * Drives a speech-to-text screen. It handles Google sign-in, connects a Drive client for the
 * signed-in account, turns a last transaction time into an expiry check and a duration display,
 * and offers a list of recognition languages. Sign-in runs from startSignIn through
 * handleSignInResult to loadAccount. loadAccount either reports no account by setting usedDuration
 * to -1, or builds and connects the shared DriveClient with a SpeechToTextBillingCallback.
 * updateTime fetches nowTime and calls refreshTimeState, which shows either the duration row or a
 * no-network message. loadSupportedLanguages fills languages from the device locales and picks
 * selectedLanguage, which showLanguagePicker can later change.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import callbacks.LanguageNameComparator;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.AppDataServer;
import com.google.api.services.drive.Drive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.account.AccountInfo;
import app.dialog.LanguagePicker;
import app.gdrive.DriveService;
import app.util.AppConstants;
import app.util.TimeFormatter;
import app.util.UiUtils;
import app.util.UnitUtils;

import drive.DriveClient;
import auth.AuthManager;
import signin.GoogleAuthHelper;

import ltd.linfei.voicerecorderpro.MyApplication;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.module.Audio;
import ltd.linfei.voicerecorderpro.module.SupportLanguage;

public class SpeechToTextActivity
        extends BaseBottomMenuActivity {

    public static final int DEFAULT_CODE = 0;
    public Audio currentAudio;
    public int currentIndex;
    public String languageCode;
    public TextView resultView;
    public TextView hintView;
    public TextView durationView;
    public TextView startView;
    public ConstraintLayout durationLayout;
    public TextView languageView;
    public Button signedInButton;
    public Button signInButton;
    public TextView noticeView;
    public TextView expiredView;
    public ConstraintLayout floatLayout;
    public ImageView floatIcon;

    public boolean floatWindowEnabled = false;
    public DriveClient driveManager = null;
    public AuthManager signInHelper = null;
    public GoogleSignInAccount googleAccount = null;

    public AccountInfo accountInfo = null;
    /**
     * -1 marks a missing value, as loadAccount sets when there is no account; refreshTimeState
     * raises other negatives to 0 and zeroes the value once expired.
     */
    public long usedDuration = 0L;
    public long expireTime = 0L;
    public long lastTransactionTime = 0L;
    /**
     * -1 marks a missing time; refreshTimeState then shows the no-network message instead of the
     * time state.
     */
    public long nowTime = 0L;
    /**
     * Set by refreshTimeState; when true, usedDuration is forced to 0 and the duration text turns
     * red.
     */
    public boolean expired = false;

    /**
     * Filled by loadSupportedLanguages and passed by reference to the language picker, whose
     * selection index points into this list.
     */
    public final List<SupportLanguage> languages = new ArrayList<>();
    public SupportLanguage selectedLanguage = null;
    public SupportLanguage defaultLanguage = null;

    public boolean signedIn = false;

    /**
     * Hides the wait dialog first in every case. When usedDuration or nowTime is -1, only the
     * network message and updateButtons run; otherwise the expiry and the duration display are
     * computed.
     */
    public void refreshTimeState() {
        showWaitDialog(false);
        // Worked example: the added 31,622,400,000 ms is 366 days, so a transaction at 15:00 on
        // day D gives an expireTime of 15:00 on day D+366.
        if (usedDuration != -1L && nowTime != -1L) {
            int debugLevel = AppConstants.DEBUG_LEVEL;
            if (usedDuration < 0L) {
                usedDuration = 0L;
            }
            // 最后交易时间+1年=到期时间
            expireTime = 31622400000L + lastTransactionTime;

            // 处理时间当天零点时间，用于计算日期
            long lastTransactionDay = getStartOfDay(lastTransactionTime);
            SimpleDateFormat dateFormat = TimeFormatter.dateFormat;
            String.format("最后交易日期: %s(%s)", dateFormat.format(lastTransactionDay), lastTransactionDay);

            long expireDay = getStartOfDay(expireTime);
            String.format("时长到期日期: %s(%s)", dateFormat.format(expireDay), expireDay);

            long nowDay = getStartOfDay(nowTime);
            String.format("当前时间日期: %s(%s)", dateFormat.format(nowDay), nowDay);

            // 过期了，显示到期
            expired = false;
            // The exact current time is compared with the day-start value of the expiry time. In
            // the example above, expired becomes true for any nowTime after the start of day D+366
            // as returned by getStartOfDay.
            if (nowTime > expireDay) {
                usedDuration = 0L;
                expired = true;
            }
            signInButton.setVisibility(View.INVISIBLE);

            if (signedIn) {
                // Red when the value is under 1000, when it does not exceed the current audio's
                // duration, or when expired; otherwise the title color. This branch needs
                // currentAudio to be non-null.
                durationView.setTextColor(getColor(usedDuration < 1000L || usedDuration <= currentAudio.getDuration() || expired ? R.color.red_main : R.color.title));
                signedInButton.setVisibility(View.VISIBLE);
            } else {
                // Same rule without the audio-duration test.
                durationView.setTextColor(getColor(usedDuration < 1000L || expired ? R.color.red_main : R.color.title));
                floatLayout.setVisibility(View.VISIBLE);
                if (floatWindowEnabled) {
                    floatIcon.setImageResource(R.drawable.ic_float_window_white);
                }
            }
            durationView.setText(TimeFormatter.formatTime(usedDuration));
            // Every successful branch enables and shows the duration row and hides the expiry and
            // notice labels.
            startView.setEnabled(true);
            durationLayout.setEnabled(true);
            durationLayout.setVisibility(View.VISIBLE);
            expiredView.setVisibility(View.GONE);
            noticeView.setVisibility(View.GONE);
        } else {
            // 显示无网络
            int debugLevel = AppConstants.DEBUG_LEVEL;
            // Missing account or time falls back to this message, and updateButtons then hides the
            // duration row.
            UiUtils.showMessage(this, getString(R.string.txt_need_network));
            updateButtons();
        }
    }

    // 调用登录方法
    public final void startSignIn() {
        int debugLevel = AppConstants.DEBUG_LEVEL;
        showWaitDialog(true);
        // 获取登录Intent
        // 判断是否为空，为空就重新获取一次
        if (signInHelper == null)
            signInHelper = AuthManager.Holder.INSTANCE;

        Intent intent = signInHelper.getSignInIntent();
        // A null intent clears the helper and calls this method again, which fetches
        // AuthManager.Holder.INSTANCE anew before retrying.
        if (intent == null) {
            signInHelper = null;
            startSignIn();
            return;
        }

        // 拉起Google登录Intent
        launchIntent(intent, new BaseActivity.ResultCallback() {
            // 回调登录结果
            @Override
            public void onResult(int resultCode, Intent data) {
                // Only data is passed on to handleSignInResult; resultCode is not checked here.
                SpeechToTextActivity.this.signInHelper.handleSignInResult(data, new GoogleAuthHelper.SignInListener() {

                    @Override
                    public void onError(Exception e) {
                        //登录失败
                        int debugLevel = AppConstants.DEBUG_LEVEL;
                        googleAccount = null;
                        loadAccount();
                    }

                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                        //登录成功
                        googleAccount = googleSignInAccount;
                        loadAccount();
                    }
                });
            }
        });
    }

    /**
     * Builds a tag from the default locale: language en with country US gives "en-US", while a
     * locale with no country gives just "en".
     */
    public final String getLocaleTag() {
        Locale locale = Locale.getDefault();
        StringBuilder builder = new StringBuilder(locale.getLanguage());
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            builder.append("-");
            builder.append(country);
        }
        int debugLevel = AppConstants.DEBUG_LEVEL;
        return builder.toString();
    }

    // 更新计时状态
    public void updateTime() {
        // A -1 from getNtpTime makes refreshTimeState show the network message instead of the time
        // state.
        nowTime = getNtpTime();
        refreshTimeState();
    }

    /**
     * Shows the wait dialog, then either reports no account (usedDuration -1, treated by
     * refreshTimeState as missing data) or records the account's id and email and connects the
     * shared DriveClient.
     */
    public final void loadAccount() {
        // 显示等待框
        showWaitDialog(true);

        GoogleSignInAccount account = googleAccount;
        if (account == null) {
            usedDuration = -1L;
            refreshTimeState();
            return;
        }
        account.getEmail();
        int debugLevel = AppConstants.DEBUG_LEVEL;
        googleAccount.getId();
        googleAccount.getIdToken();

        // 账户信息赋值
        accountInfo = new AccountInfo();
        accountInfo.id = googleAccount.getId();
        accountInfo.email = googleAccount.getEmail();

        DriveClient client = DriveClient.Holder.INSTANCE;
        driveManager = client;
        // signOut clears initialized, so the Drive service is rebuilt for whichever account signs
        // in next.
        if (client.initialized) {
            // 已经初始化过了，直接连接
            client.connect(new SpeechToTextBillingCallback(this));
        } else {
            // 初始化 DriveClient
            GoogleSignInAccount signedInAccount = googleAccount;
            DriveService.Builder serviceBuilder = new DriveService.Builder();
            serviceBuilder.context = MyApplication.instance;
            DriveService service = new DriveService(serviceBuilder, null);
            // The old service's worker is reused, not shut down: its pending Drive steps may still
            // queue on it.
            ExecutorService previous = client.driveService == null ? null : client.driveService.executor;
            client.driveService = service;
            // The credential is limited to the Drive app-data scope and bound to the signed-in
            // account, and the Drive client takes its root URL from AppDataServer.rootUrl.
            GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(service.context,
                    Collections.singleton("https://www.googleapis.com/auth/drive.appdata"));
            credential.setSelectedAccount(signedInAccount.getAccount());
            service.drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), credential)
                    .setRootUrl(AppDataServer.rootUrl(service.context))
                    .setApplicationName(service.context.getPackageName()).build();
            // A single-thread pool, so queued Drive work runs one task at a time in submission
            // order.
            service.executor = previous != null ? previous : Executors.newFixedThreadPool(1);
            // Marked initialized before connecting, so a later loadAccount reuses this service
            // instead of building another.
            client.initialized = true;
            driveManager.connect(new SpeechToTextBillingCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 更新所选语言
    public void updateSelectedLanguage() {
        if (UnitUtils.isNull(selectedLanguage)) {
            if (UnitUtils.isNotNull(defaultLanguage)) {
                selectedLanguage = defaultLanguage;
            } else {
                selectedLanguage = new SupportLanguage("中文(中国)", "zh-CN");
            }
        }
        if (UnitUtils.isNotNull(selectedLanguage)) {
            selectedLanguage.toString();
            int debugLevel = AppConstants.DEBUG_LEVEL;
            languageView.setText(selectedLanguage.language);
            languageView.setClickable(true);
        }
    }

    // 加载支持的语言
    public void loadSupportedLanguages() {
        // 获取本地语言
        String language;
        if (signedIn) {
            // When signed in, the current audio's stored language is preferred unless it is empty
            // or the literal string "null"; otherwise the device locale tag is used.
            language = !TextUtils.isEmpty(currentAudio.getLanguage()) && !"null".equals(currentAudio.getLanguage()) ? currentAudio.getLanguage() : this.getLocaleTag();
        } else {
            language = this.getLocaleTag();
        }

        languages.clear();
        // Copied into a mutable list so that matched codes can be removed from it.
        List<String> supportLanguageCodes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.support_language_codes)));
        // 获取所有语言
        for (Locale locale : Locale.getAvailableLocales()) {
            // 跳过没有国家的区域
            if (UnitUtils.isNotEmpty(locale.getDisplayCountry())) {
                String languageCode = String.format("%s-%s", locale.getLanguage(), locale.getCountry());
                if (supportLanguageCodes.contains(languageCode)) {
                    String languageName = String.format("%s(%s)", locale.getDisplayLanguage(), locale.getDisplayCountry());
                    SupportLanguage supportLanguage = new SupportLanguage(languageName, languageCode);
                    languages.add(supportLanguage);
                    if (languageCode.equals("en-US"))
                        defaultLanguage = supportLanguage;
                    // Removing the matched code stops a second locale with the same language and
                    // country, such as one with a script or variant, from adding a duplicate
                    // entry.
                    supportLanguageCodes.remove(languageCode);

                    // 设置所选语言
                    if (UnitUtils.isNull(selectedLanguage) && Objects.equals(language, languageCode)) {
                        selectedLanguage = supportLanguage;
                    }

                    String.format("添加支持语言: %s", supportLanguage.toString());
                    int debugLevel = AppConstants.DEBUG_LEVEL;
                }
            }
        }

        Collections.sort(languages, LanguageNameComparator.INSTANCE);
        String.format("共添加支持语言数: %s", languages.size());
        int debugLevel = AppConstants.DEBUG_LEVEL;

        // 更新所选语言
        updateSelectedLanguage();
    }

    // 显示语言选择弹窗
    public void showLanguagePicker() {
        LanguagePicker.LanguagePickerBuilder builder = new LanguagePicker.LanguagePickerBuilder();
        // items is the same list object, so selectedIndex from the picker indexes languages
        // directly; the list must not change while the dialog is open.
        builder.items = languages;
        builder.selected = selectedLanguage;
        builder.listener = new LanguagePicker.LanguageSelectListener() {
            // 点击语言条目
            @Override
            public void onLanguageSelected(int selectedIndex) {
                // 记录所选
                selectedLanguage = languages.get(selectedIndex);
                selectedLanguage.toString();
                int debugLevel = AppConstants.DEBUG_LEVEL;
                languageView.setText(selectedLanguage.language);
            }
        };
        builder.build().show(getSupportFragmentManager(), "LanguagePickerDialog");
    }

    // 登出登录
    public void signOut() {
        // 判断是否为空，为空就重新获取一次
        if (signInHelper == null) {
            signInHelper = AuthManager.Holder.INSTANCE;
            signInHelper.initialize();
        }

        // Dropping drive and clearing initialized below makes the next loadAccount build a fresh
        // Drive service.
        signInHelper.signOut();
        UiUtils.showMessage(this, "已退出Google登陆");
        DriveClient client = driveManager;
        client.driveService.drive = null;
        client.initialized = false;

        // Returns the screen to the signed-out look: placeholder duration in gray, start and
        // duration row disabled, sign-in button shown, float window row hidden.
        durationView.setText("--:--");
        durationView.setTextColor(getColor(R.color.gray_99));
        startView.setEnabled(false);
        durationLayout.setEnabled(false);
        signedInButton.setVisibility(View.INVISIBLE);
        signInButton.setVisibility(View.VISIBLE);
        floatLayout.setVisibility(View.GONE);
    }

    /**
     * Used when time data is missing: hides the duration row and shows either the signed-in button
     * or the float window row, matching the two branches of refreshTimeState.
     */
    public final void updateButtons() {
        durationLayout.setVisibility(View.GONE);
        if (signedIn) {
            this.signedInButton.setVisibility(View.VISIBLE);
        } else {
            this.floatLayout.setVisibility(View.VISIBLE);
            if (this.floatWindowEnabled) {
                this.floatIcon.setImageResource(R.drawable.ic_float_window_white);
            }
        }
    }
}
