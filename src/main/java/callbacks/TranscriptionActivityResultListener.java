/*
 * Activity result handler for TranscriptionActivity. On RESULT_OK (-1) it stores the returned
 * intent, sets transcribing and starts the cloud service setup; any other result finishes the
 * activity.
 */
package callbacks;

import android.content.Intent;

import app.util.AppConstants;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

public final class TranscriptionActivityResultListener implements BaseActivity.ResultCallback {
    public final TranscriptionActivity activity;

    @Override
    public final void onResult(int i, Intent intent) {
        TranscriptionActivity transcriptionActivity = this.activity;
        int d = TranscriptionActivity.DEFAULT_INDEX;
        if (i == -1) {
            transcriptionActivity.recordIntent = intent;
            if (AppConstants.flag == 0) {
            }
            // transcribing is already true when initCloudService runs.
            transcriptionActivity.transcribing = true;
            transcriptionActivity.initCloudService();
            return;
        }
        transcriptionActivity.finish();
    }

    public TranscriptionActivityResultListener(TranscriptionActivity activity) {
        this.activity = activity;
    }
}
