/*
 * Checks a password entered in a dialog for SetPasswordActivity against the stored one. A match
 * clears the password and its tips, shows a canceled toast and finishes the activity after a
 * delay. A mismatch only shows an error toast.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;

import app.dialog.DialogBuilder;
import app.util.ToastUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.SetPasswordActivity;

public class PasswordCheckCallback implements DialogBuilder.PasswordDialogListener {

    public final SetPasswordActivity activity;

    public PasswordCheckCallback(SetPasswordActivity activity) {
        this.activity = activity;
    }

    /**
     * Dismissing the dialog needs no action here.
     */
    @Override
    public void dismiss() {
    }

    @Override
    public void onPasswordEntered(String password) {
        // Exact, case-sensitive comparison with the stored "password" preference.
        if (password.equals(activity.prefs.prefs.getString("password", ""))) {
            activity.prefs.prefs.edit().putString("password", "").apply();
            activity.prefs.prefs.edit().putString("passwordTips", "").apply();
            ToastUtils.showToastRes(R.string.txt_canceled);
            // Finishing is posted to the main looper with a 219 ms delay rather than done at once.
            new Handler(Looper.getMainLooper()).postDelayed(new FinishRunnable(this), 219);
        } else {
            ToastUtils.showToastRes(R.string.txt_password_incorrect);
        }
    }
}
