/*
 * Activity result handler for the screen-capture request. When the result is RESULT_OK (-1), it
 * keeps the returned intent and binds ProjectionService through the activity's serviceConnection,
 * unless a record service is already set. Any other result changes nothing.
 */
package callbacks;

import android.content.Context;
import android.content.Intent;

import app.util.AppConstants;
import app.util.UnitUtils;
import ltd.linfei.audiolab.recorder.service.ProjectionService;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;
import ltd.linfei.voicerecorderpro.activity.RecordScreenAudioActivity2;

public final class RecordScreenResultListener implements BaseActivity.ResultCallback {
    public final RecordScreenAudioActivity2 activity;

    @Override
    public final void onResult(int i, Intent intent) {
        RecordScreenAudioActivity2 recordActivity = this.activity;
        int d = RecordScreenAudioActivity2.DEFAULT_FLAG;
        if (i == -1) {
            recordActivity.projectionIntent = intent;
            if (AppConstants.flag == 0) {
            }
            // An existing recordService means no second bind is attempted.
            if (UnitUtils.isNull(recordActivity.recordService)) {
                Intent intent2 = new Intent(recordActivity, ProjectionService.class);
                // On API 34 and above the long-flag overload with Context.BindServiceFlags.of is
                // used; older versions pass int flag 1, BIND_AUTO_CREATE.
                if (recordActivity.isSdkAtLeast(34)) {
                    recordActivity.bindService(intent2, recordActivity.serviceConnection, Context.BindServiceFlags.of(513L));
                    return;
                }
                recordActivity.bindService(intent2, recordActivity.serviceConnection, 1);
            }
        }
    }

    public RecordScreenResultListener(RecordScreenAudioActivity2 activity) {
        this.activity = activity;
    }
}
