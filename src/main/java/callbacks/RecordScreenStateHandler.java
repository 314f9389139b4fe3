/*
 * Handler that toggles recording-screen layouts by message code. Code 37 gives the transcript
 * layout its top-rounded background and hides the capture layout; code 41 shows the language
 * selector and sets the speech-to-text background. RecordScreenUiHandler reverses these changes
 * under the swapped codes.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.RecordScreenAudioActivity2;

public class RecordScreenStateHandler extends Handler {

    public final RecordScreenAudioActivity2 activity;

    public RecordScreenStateHandler(RecordScreenAudioActivity2 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        int what = msg.what;
        if (what == 37) {
            activity.transcriptLayout.setBackgroundResource(R.drawable.back_main_cr_white_top_8);
            // 4 is View.INVISIBLE, which keeps the layout's space.
            activity.captureLayout.setVisibility(4);
            return;
        }

        if (what == 41) {
            activity.selectLanguageLayout.setVisibility(0);
            activity.speechToTextLayout.setBackgroundResource(R.drawable.back_main_cr_white_8);

        }

    }

}
