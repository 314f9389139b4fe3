/*
 * Starts the recorder screen with a mix audio path when a message whose what is 1112 arrives on
 * the given looper. Before launching, it switches the main screen back to normal mode. Messages
 * with any other what are ignored.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.ActivityCompat;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;
import ltd.linfei.voicerecorderpro.activity.RecorderActivity_;

public class RecorderStartHandler extends Handler {
    public final MainActivity3 activity;

    public final String mixAudioPath;

    public RecorderStartHandler(MainActivity3 activity, Looper looper, String mixAudioPath) {
        super(looper);
        this.activity = activity;
        this.mixAudioPath = mixAudioPath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1112) {
            // Normal mode is restored by passing the lltNormal view to onSelectionModeClick before
            // the recorder opens.
            activity.onSelectionModeClick(activity.findViewById(R.id.lltNormal));
            Intent intent = new Intent(activity, RecorderActivity_.class);
            // This needs currentFragment2 and its parent folder to be non-null, or it throws
            // before anything is launched.
            intent.putExtra("folderPath", activity.currentFragment2.parentFolder.getPath());
            intent.putExtra("mixAudioPath", mixAudioPath);
            if (activity instanceof Activity) {
                // Request code 41, the same one used by the time-range launch, sends the result
                // back to MainActivity3.
                ActivityCompat.startActivityForResult(activity, intent, 41, null);
            } else {
                activity.startActivity(intent, null);
            }
        }
    }
}
