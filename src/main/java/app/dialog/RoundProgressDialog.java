/*
 * Shows a round progress bar in a dialog that back presses and outside touches can't close. The
 * Builder sets the callback and whether a cancel label appears. onStart reports onShow on each
 * start, the cancel label dismisses and then reports onCancel, and the setters push max, progress
 * and title into the views once they exist.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.view.RoundProgressBar;

public class RoundProgressDialog extends BaseDialogFragment {
    public final boolean cancelable;
    public final Callback callback;
    public RoundProgressBar progressBar;
    public TextView cancelText;
    public TextView titleText;

    public static final class Builder {
        public boolean cancelable;
        public Callback callback;

        public RoundProgressDialog build() {
            return new RoundProgressDialog(this);
        }
    }

    /**
     * The callback must be set: onStart calls onShow on every start, including after returning
     * from the background, and the cancel label calls onCancel after dismiss.
     */
    public interface Callback {
        void onShow();
        void onCancel();
    }

    public RoundProgressDialog() {
        this(new Builder());
    }

    public RoundProgressDialog(@NonNull Builder builder) {
        this.cancelable = builder.cancelable;
        this.callback = builder.callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_round_progress, container);
        progressBar = rootView.findViewById(R.id.roundProgressBar);
        cancelText = rootView.findViewById(R.id.txtCancel);
        titleText = rootView.findViewById(R.id.txtProgressTitle);

        // Max and progress restart at 0 on every view creation, so values set before it are lost.
        progressBar.setMax(0);
        progressBar.setProgress(0);

        if (cancelable) {
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    callback.onCancel();
                }
            });
        } else {
            cancelText.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(getDialog().getWindow().getAttributes().width, getDialog().getWindow().getAttributes().height);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // setCancelable(false) blocks back presses and outside taps; the cancelable flag only
            // controls the cancel label.
            dialog.setCancelable(false);
        }

        callback.onShow();
    }

    /**
     * The getters need the views to exist; the setters below do nothing before onCreateView.
     */
    public int getProgressMax() {
        return progressBar.getMax();
    }

    public int getProgress() {
        return progressBar.getProgress();
    }

    public void setMax(int max) {
        if (progressBar != null) {
            progressBar.setMax(max);
        }
    }

    public void setProgress(int value) {
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
    }

    public void setTitle(String text) {
        // A null title is ignored, and the current text is kept.
        if (text != null && titleText != null) {
            titleText.setText(text);
        }
    }
}
