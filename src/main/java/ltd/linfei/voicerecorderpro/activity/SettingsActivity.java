/*
 * Settings screen that shows summaries and handles Google sign-in. onResume refreshes the theme,
 * password and format summaries from shared preferences. showFileName displays the name behind the
 * stored tree URI. signIn gets a sign-in intent from AuthManager and launches it through
 * launchIntent; on success it stores the account and calls updateSignInUi, which switches the
 * label and email between signed-in and signed-out states.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.File;

import auth.AuthManager;

import ltd.linfei.voicerecorderpro.R;

import signin.GoogleAuthHelper;

import app.util.AppConstants;
import app.util.DocumentFileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import app.util.WifiShareController;

public class SettingsActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public ConstraintLayout accountLayout;
    public Button accountButton;
    public TextView emailText;
    public ConstraintLayout fileLayout;
    public TextView fileNameText;
    public TextView formatText;
    /**
     * Null until signIn first needs it; signIn then fills it from the AuthManager holder.
     */
    public AuthManager signInHelper = null;
    /**
     * updateSignInUi treats a non-null value as signed in; a sign-in error resets it to null.
     */
    public GoogleSignInAccount googleAccount = null;
    public TextView passwordText;
    public TextView signInText;
    public WifiShareController storageHelper = null;
    public TextView themeText;

    static {
        DEFAULT_VALUE = 0;
    }

    public final void updateSignInUi() {
        // When signed in, the label offers sign-out and the email is shown. Otherwise the label
        // offers Google sign-in and the email view is emptied and set GONE (8).
        if (UnitUtils.isNotNull(this.googleAccount)) {
            this.signInText.setText(getString(R.string.txt_sign_out));
            String email = this.googleAccount.getEmail();
            this.emailText.setText(email);
            this.emailText.setVisibility(0);
            return;
        }
        this.signInText.setText(getString(R.string.sign_in_with_google));
        this.emailText.setText("");
        this.emailText.setVisibility(8);
    }

    public final void showFileName() {
        // An empty or missing tree URI leaves fileLayout untouched. Otherwise DocumentFileUtils
        // turns the URI into a path, and only its last segment, via File.getName, is shown.
        String uri = (String) this.timeStore.uriTree().get();
        if (!TextUtils.isEmpty(uri)) {
            File file = new File(DocumentFileUtils.getFilePathFromUri(Uri.parse(uri)));
            this.fileLayout.setVisibility(0);
            this.fileNameText.setText(file.getName());
        }
    }

    public final void signIn() {
        int i = AppConstants.flag;
        showWaitDialog(true);
        if (this.signInHelper == null) {
            this.signInHelper = AuthManager.AuthManagerHolder.instance;
        }
        Intent signInIntent = this.signInHelper.getSignInIntent();
        // A null intent drops the helper and calls signIn again, which re-reads the holder
        // instance and shows the wait dialog again. This repeats until an intent is returned.
        if (signInIntent == null) {
            this.signInHelper = null;
            signIn();
            return;
        }
        launchIntent(signInIntent, new BaseActivity.ResultCallback() {
            @Override
            public void onResult(int i2, Intent intent) {
                // The wait dialog is hidden here whatever the result code; only the returned
                // intent is passed on for handling.
                SettingsActivity.this.showWaitDialog(false);
                SettingsActivity.this.signInHelper.handleSignInResult(intent, new GoogleAuthHelper.SignInListener() {
                    @Override
                    public void onError(Exception exc) {
                        int i3 = AppConstants.flag;
                        SettingsActivity.this.googleAccount = null;
                        UiUtils.showMessage(SettingsActivity.this, SettingsActivity.this.getString(R.string.txt_need_network));
                    }

                    @Override
                    public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                        SettingsActivity.this.googleAccount = googleSignInAccount;
                        SettingsActivity.this.updateSignInUi();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Theme 0 (the default) shows auto, 1 shows dark and 2 shows light; other values leave the
        // previous text. Reading on resume updates the summaries whenever the screen comes back.
        int theme = this.prefs.prefs.getInt("THEME", 0);
        if (theme != 0) {
            if (theme != 1) {
                if (theme == 2) {
                    this.themeText.setText(getString(R.string.txt_theme_light));
                }
            } else {
                this.themeText.setText(getString(R.string.txt_theme_dark));
            }
        } else {
            this.themeText.setText(getString(R.string.txt_theme_auto));
        }
        if (this.prefs.prefs.getString("password", "").isEmpty()) {
            this.passwordText.setText(R.string.txt_off);
        } else {
            this.passwordText.setText(R.string.txt_on);
        }
        // With no stored format, the summary is set to an empty string.
        String string = this.prefs.prefs.getString("format", "");
        this.formatText.setText(string);
    }
}
