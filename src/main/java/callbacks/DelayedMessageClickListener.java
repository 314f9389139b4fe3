/*
 * Dialog click listener that, whichever button is pressed, sends an empty message with code 0 to
 * the activity's settingsHandler after a delay of 500 ms.
 */
package callbacks;

import android.content.DialogInterface;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public class DelayedMessageClickListener implements DialogInterface.OnClickListener {
    public final BaseActivity activity;

    public DelayedMessageClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.activity.settingsHandler.sendEmptyMessageDelayed(0, 500);
    }
}
