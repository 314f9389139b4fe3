/*
 * Copies every setting from a Builder into final fields at construction, and onCreateView then
 * applies to the inflated input layout only the settings that were set. The no-arg constructor,
 * which the framework calls when it rebuilds the fragment, goes through an empty Builder. Such an
 * instance therefore has null texts, zero limits and no listener. The listener gets the OK text,
 * and from onDestroyView it hears every teardown of the view.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ltd.linfei.voicerecorderpro.R;

/**
 * Dialog with one text field (password entry, renames): title, hint, initial text, input type and
 * line limit come from the Builder. OK hands the entered text to the listener and closes the
 * dialog; Cancel only closes it. The listener's dismiss is called whenever the dialog goes away.
 */
public class DialogBuilder extends BaseDialogFragment {
    public final String title;
    public final String hint;
    public final String text;
    public final int inputType;
    public final int maxLines;
    public final PasswordDialogListener listener;

    public DialogBuilder() {
        this(new Builder());
    }

    public DialogBuilder(Builder builder) {
        title = builder.title;
        hint = builder.hint;
        text = builder.text;
        inputType = builder.inputType;
        maxLines = builder.maxLines;
        listener = builder.listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_input, container);
        TextView titleView = rootView.findViewById(R.id.txtInputTitle);
        final EditText editText = rootView.findViewById(R.id.edtInput);
        titleView.setText(title);
        // TextUtils.isEmpty also counts null, so an unset title hides the row instead of leaving
        // an empty gap.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        editText.setHint(hint);
        // Zero, the Builder default, keeps the input type the layout declares.
        if (inputType != 0) {
            editText.setInputType(inputType);
        }
        // Zero or a negative value keeps the layout's own line limit.
        if (maxLines > 0) {
            editText.setMaxLines(maxLines);
        }
        if (text != null) {
            editText.setText(text);
            // Puts the cursor after the last character, so typing appends: for example, the text
            // memo gives selection 4.
            editText.setSelection(text.length());
        }
        rootView.findViewById(R.id.txtInputCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.txtInputOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss is requested first, then the typed text goes to the listener; Cancel
                // skips onPasswordEntered but still reaches the listener's dismiss.
                dismiss();
                if (listener != null) {
                    listener.onPasswordEntered(editText.getText().toString());
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs for OK, Cancel and any other teardown of the view, so dismiss is the listener's
        // single place for cleanup.
        if (listener != null) {
            listener.dismiss();
        }
    }

    /**
     * Mutable holder that the constructor reads once; later edits to it do not reach a dialog
     * already built.
     */
    public static final class Builder {
        public String title;
        public String hint;
        public String text;
        public int inputType;
        public int maxLines;
        public PasswordDialogListener listener;

        public DialogBuilder build() {
            return new DialogBuilder(this);
        }
    }

    public interface PasswordDialogListener {
        void onPasswordEntered(String value);

        void dismiss();
    }
}
