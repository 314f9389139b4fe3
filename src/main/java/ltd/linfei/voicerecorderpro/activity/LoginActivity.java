/*
 * Gates the app behind a stored password. A dialog asks for the password. A value equal to the
 * "password" preference opens MainActivity3_ and finishes this screen, and any other value shows a
 * "password incorrect" toast. onResume reopens the dialog only when no fragment tagged
 * "InputDialog" is present, so returning to the screen never stacks a second dialog.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;

import androidx.core.app.ActivityCompat;

import app.dialog.DialogBuilder;
import app.util.ToastUtils;

public class LoginActivity extends BaseActivity {

    public final void showPasswordDialog() {
        DialogBuilder.Builder builder = new DialogBuilder.Builder();
        builder.title = getString(ltd.linfei.voicerecorderpro.R.string.txt_password);
        builder.hint = getString(ltd.linfei.voicerecorderpro.R.string.txt_input_password);
        builder.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        builder.listener = new DialogBuilder.PasswordDialogListener() {

            @Override
            public void onPasswordEntered(String value) {
                // The entered text must match the stored preference exactly, including case.
                if (value.equals(prefs.prefs.getString("password", ""))) {
                    LoginActivity activity = LoginActivity.this;
                    Intent intent = new Intent(activity, MainActivity3_.class);
                    if (activity instanceof Activity) {
                        ActivityCompat.startActivityForResult(activity, intent, -1, null);
                    } else {
                        activity.startActivity(intent, null);
                    }
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    ToastUtils.showToastRes(ltd.linfei.voicerecorderpro.R.string.txt_password_incorrect);
                }
            }

            @Override
            public void dismiss() {}
        };
        builder.build().show(getSupportFragmentManager(), "InputDialog");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The tag check uses the same "InputDialog" tag that showPasswordDialog passes, which is
        // what prevents duplicate dialogs.
        if (getSupportFragmentManager().findFragmentByTag("InputDialog") == null) {
            showPasswordDialog();
        }
    }
}
