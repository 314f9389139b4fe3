/*
 * Deprecated bottom dialog fragment for a recording reminder. onCreateView inflates the reminder
 * layout into the container and returns it. onStart runs once the dialog exists and reshapes its
 * window into a full-width sheet pinned to the bottom. The sheet has a light dim behind it and a
 * transparent window background.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.util.ScreenUtils;

import java.util.Objects;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.view.LineWaveVoiceView;
import ltd.linfei.voicerecorderpro.view.MyClickImageView;

/**
 * 底部对话框：录音提示
 */
@Deprecated
public class RecordReminderDialog extends BaseDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_record_reminder, container);
        TextView txtLeftT = v.findViewById(R.id.txtLeft);
        MyClickImageView imgCloseT = v.findViewById(R.id.imgClose);
        LineWaveVoiceView lineWaveVoiceViewT = v.findViewById(R.id.lineWaveVoiceView);
        Button btnHoldToRecordT = v.findViewById(R.id.btnHoldToRecord);
        Button btnPlayOrPauseT = v.findViewById(R.id.btnPlayOrPause);
        Button btnOkT = v.findViewById(R.id.btnOk);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fails at once with NullPointerException when there is no dialog, since the window calls
        // below need one.
        Objects.requireNonNull(getDialog());
        Dialog dialog = (Dialog) getDialog();
        Window window = dialog.getWindow();

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Dims the content behind the sheet to a quarter.
        layoutParams.dimAmount = 0.25f;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        // Width becomes the screen width in pixels; the height keeps the value already in the
        // window attributes.
        window.setLayout(
                ScreenUtils.getScreenWidth(),
                getDialog().getWindow().getAttributes().height
        );
        // The transparent window background lets the layout's own background define the sheet's
        // shape.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
