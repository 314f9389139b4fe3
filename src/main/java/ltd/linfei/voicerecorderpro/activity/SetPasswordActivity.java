/*
 * Declares view fields for a password screen with no logic of its own: four text entries, four
 * image views, a hint text and a panel.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class SetPasswordActivity extends BaseActivity {

    public ImageView imgShowOld;

    public ImageView imgShowNew;

    public ImageView imgShowConfirm;

    public EditText editOldPassword;

    public EditText editSecondaryPassword;

    public EditText editNewPassword;

    public EditText editConfirmPassword;

    public ImageView imgToggle;

    public TextView txtHint;

    public View viewPanel;
}
