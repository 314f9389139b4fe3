/*
 * Counterpart to RecordScreenStateHandler. Code 37 hides the language selector and clears the
 * speech-to-text background; code 41 gives the transcript layout its fully rounded background and
 * shows the capture layout. Other codes are ignored.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.RecordScreenAudioActivity2;

public class RecordScreenUiHandler extends Handler {

    public final RecordScreenAudioActivity2 activity;

    public RecordScreenUiHandler(RecordScreenAudioActivity2 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int what = msg.what;
        if (what == 37) {
            activity.selectLanguageLayout.setVisibility(4);
            activity.speechToTextLayout.setBackgroundResource(R.color.transparent);
            return;
        }

        if (what == 41) {
            activity.transcriptLayout.setBackgroundResource(R.drawable.back_main_cr_white_8);
            // 0 is View.VISIBLE.
            activity.captureLayout.setVisibility(0);

        }

    }

}
