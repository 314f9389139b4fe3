/*
 * Binds the password settings screen to its layout and wires up its behaviour. onCreate installs
 * this activity's notifier around super.onCreate and then sets the layout, whose notification runs
 * onViewChanged. onViewChanged looks up the views and attaches clear buttons, text watchers and
 * click handlers, then shows or hides the fields tied to a stored password. The save handler
 * checks the two entries and, when a password is already stored, checks it too. It then writes
 * "password", and "passwordTips" if given, to the shared preferences held by prefs. The hint text
 * opens a masked input dialog whose listener is a PasswordCheckCallback.
 */
package ltd.linfei.voicerecorderpro.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import callbacks.PasswordCheckCallback;

import app.dialog.DialogBuilder;

import app.util.ToastUtils;

import org.androidannotations.api.view.OnViewChangedNotifier;

import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.HasViews;

import java.util.HashMap;

import ltd.linfei.voicerecorderpro.R;

public final class SetPasswordActivity_ extends SetPasswordActivity implements HasViews, OnViewChangedListener {
    /**
     * Holds this activity's view-change listeners; each setContentView override calls
     * notifyViewChanged on it, so onViewChanged runs after every layout change.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public SetPasswordActivity_() {
        new HashMap<>();
    }

    @Override
    public <T extends View> T internalFindViewById(int i10) {
        // Lookups go through the AppCompat delegate, which lets onViewChanged resolve views by id
        // on this activity.
        return getDelegate().findViewById(i10);
    }

    @Override
    public void onViewChanged(HasViews finder) {
        // Each field takes the view with the id beside it, and the handlers below rely on these
        // pairings, e.g. imgShowOld (R.id.imgSearchClearNew) clears editOldPassword
        // (R.id.set_password_new).
        this.imgShowOld = (ImageView) finder.internalFindViewById(R.id.imgSearchClearNew);
        this.imgShowNew = (ImageView) finder.internalFindViewById(R.id.imgSearchClearDetermine);
        this.imgShowConfirm = (ImageView) finder.internalFindViewById(R.id.imgSearchClearTips);
        this.editOldPassword = (EditText) finder.internalFindViewById(R.id.set_password_new);
        this.editNewPassword = (EditText) finder.internalFindViewById(R.id.set_password_determine);
        this.editConfirmPassword = (EditText) finder.internalFindViewById(R.id.set_password_tips);
        this.editSecondaryPassword = (EditText) finder.internalFindViewById(R.id.set_password_used);
        this.imgToggle = (ImageView) finder.internalFindViewById(R.id.imgSearchClearUsed);
        this.txtHint = (TextView) finder.internalFindViewById(R.id.cancel_password);
        this.viewPanel = finder.internalFindViewById(R.id.line3);
        // The save view is needed only for its click handler, so it stays a local.
        View findView = finder.internalFindViewById(R.id.set);
        ImageView imageView = this.imgShowOld;
        // Each listener is attached only when its view exists, so a layout lacking one of these
        // ids skips that handler instead of throwing.
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetPasswordActivity_.this.editOldPassword.setText("");
                }
            });
        }
        ImageView imageView2 = this.imgShowNew;
        if (imageView2 != null) {
            imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetPasswordActivity_.this.editNewPassword.setText("");
                }
            });
        }
        ImageView imageView3 = this.imgShowConfirm;
        if (imageView3 != null) {
            imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetPasswordActivity_.this.editConfirmPassword.setText("");
                }
            });
        }
        ImageView imageView4 = this.imgToggle;
        if (imageView4 != null) {
            imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetPasswordActivity_.this.editSecondaryPassword.setText("");
                }
            });
        }
        TextView textView = this.txtHint;
        if (textView != null) {
            // Tapping the hint opens an input dialog titled with the cancel-password text, with
            // masked input and a PasswordCheckCallback built with this activity as its listener.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetPasswordActivity_ activity = SetPasswordActivity_.this;
                    DialogBuilder.Builder builder = new DialogBuilder.Builder();
                    builder.title = activity.getString(R.string.txt_cancel_password);
                    builder.hint = activity.getString(R.string.txt_input_password);
                    // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
                    builder.inputType = 129;
                    builder.listener = new PasswordCheckCallback(activity);
                    builder.build().show(activity.getSupportFragmentManager(), "InputDialog");
                }
            });
        }
        if (findView != null) {
            findView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetPasswordActivity_ activity = SetPasswordActivity_.this;
                    // Checks run in order and stop at the first failure: first entry empty, then
                    // second entry empty, then the two must match exactly. For example, "abc" and
                    // "abd" give the mismatch toast and clear both fields so both are typed again.
                    if (activity.editOldPassword.getText().toString().isEmpty()) {
                        ToastUtils.showToastRes(R.string.txt_input_password);
                    } else if (activity.editNewPassword.getText().toString().isEmpty()) {
                        ToastUtils.showToastRes(R.string.txt_input_password_2);
                    } else if (!activity.editOldPassword.getText().toString().equals(activity.editNewPassword.getText().toString())) {
                        ToastUtils.showToastRes(R.string.set_2_password);
                        activity.editOldPassword.setText("");
                        activity.editNewPassword.setText("");
                    } else {
                        // When a password is already stored, the secondary field must equal it
                        // before anything is overwritten. For example, with "1234" stored and
                        // "123" typed, a toast shows, only that field is cleared and the method
                        // returns without saving. With nothing stored (default "") the check is
                        // skipped.
                        String current = activity.prefs.prefs.getString("password", "");
                        if (!current.isEmpty() && !current.equals(activity.editSecondaryPassword.getText().toString())) {
                            ToastUtils.showToastRes(R.string.txt_input_password);
                            activity.editSecondaryPassword.setText("");
                            return;
                        }
                        // The first entry is stored; by this point it equals the second.
                        String password = activity.editOldPassword.getText().toString();
                        activity.prefs.prefs.edit().putString("password", password).apply();
                        // An empty tips field writes nothing, so an earlier "passwordTips" value
                        // stays in preferences.
                        if (!activity.editConfirmPassword.getText().toString().equals("")) {
                            String tips = activity.editConfirmPassword.getText().toString();
                            activity.prefs.prefs.edit().putString("passwordTips", tips).apply();
                        }
                        ToastUtils.showToastRes(R.string.txt_set_succeed);
                        // The screen closes only after a successful save; each failing path above
                        // leaves it open.
                        activity.finish();
                    }
                }
            });
        }
        // The three watchers below tie each clear icon to its field. The icon is GONE (8) while
        // the text is empty and VISIBLE (0) otherwise, so a clear button appears only when there
        // is something to clear.
        TextView textView2 = (TextView) finder.internalFindViewById(R.id.set_password_new);
        if (textView2 != null) {
            textView2.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        SetPasswordActivity_.this.imgShowOld.setVisibility(8);
                    } else {
                        SetPasswordActivity_.this.imgShowOld.setVisibility(0);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
                }
            });
        }
        TextView textView3 = (TextView) finder.internalFindViewById(R.id.set_password_determine);
        if (textView3 != null) {
            textView3.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        SetPasswordActivity_.this.imgShowNew.setVisibility(8);
                    } else {
                        SetPasswordActivity_.this.imgShowNew.setVisibility(0);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
                }
            });
        }
        TextView textView4 = (TextView) finder.internalFindViewById(R.id.set_password_tips);
        if (textView4 != null) {
            textView4.addTextChangedListener(new TextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        SetPasswordActivity_.this.imgShowConfirm.setVisibility(8);
                    } else {
                        SetPasswordActivity_.this.imgShowConfirm.setVisibility(0);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i10, int i11, int i12) {
                }
            });
        }
        setupActionBar(getResources().getString(R.string.txt_password));
        // With no stored password, the hint text, secondary field, its clear icon and viewPanel
        // are set GONE (8), since there is nothing to verify. Otherwise all four are made VISIBLE
        // (0).
        if (this.prefs.prefs.getString("password", "").equals("")) {
            this.txtHint.setVisibility(8);
            this.editSecondaryPassword.setVisibility(8);
            this.imgToggle.setVisibility(8);
            this.viewPanel.setVisibility(8);
            return;
        }
        this.txtHint.setVisibility(0);
        this.editSecondaryPassword.setVisibility(0);
        this.imgToggle.setVisibility(0);
        this.viewPanel.setVisibility(0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The swap must surround super.onCreate. Registering while injectionHelper is the current
        // notifier adds this activity as its listener, and the previous notifier is put back
        // afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.injectionHelper);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout after registration is what first calls onViewChanged, so views are
        // bound only once the layout exists.
        setContentView(R.layout.settings_password_activity);
    }

    @Override
    public void setContentView(View view) {
        // All three overloads notify after the superclass has installed the view, so onViewChanged
        // sees the new hierarchy.
        super.setContentView(view);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.injectionHelper.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injectionHelper.notifyViewChanged(this);
    }
}
