/*
 * Cancel callback for the voice-change progress dialog: it flags the activity as cancelled, stops
 * the FmodSound player, and deletes the output file and the converted file where they already
 * exist, so a cancelled run leaves neither behind.
 */
package callbacks;

import com.demon.fmodsound.FmodSound;

import java.io.File;

import app.dialog.RoundProgressDialog;
import app.util.FileUtils;
import ltd.linfei.voicerecorderpro.activity.ChangeVoiceActivity;

public class ChangeVoiceCancelListener implements RoundProgressDialog.Callback {
    public final ChangeVoiceActivity activity;

    public ChangeVoiceCancelListener(ChangeVoiceActivity changeVoiceActivity) {
        this.activity = changeVoiceActivity;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onCancel() {
        this.activity.isCancelled = true;
        FmodSound.getInstance().stopPlayer();
        // Each path is checked first because either file may not have been written yet when the
        // user cancels.
        if (new File(this.activity.outputPath).exists()) {
            FileUtils.deletePath(this.activity.outputPath);
        }
        if (new File(this.activity.convertedPath).exists()) {
            FileUtils.deletePath(this.activity.convertedPath);
        }
    }
}
