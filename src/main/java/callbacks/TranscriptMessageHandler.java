/*
 * Clears the transcript screen's scrolledByUser flag when a message whose what is 256 arrives on
 * the given looper. Other messages are ignored.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ltd.linfei.voicerecorderpro.activity.BaseTranscriptActivity;

public class TranscriptMessageHandler extends Handler {
    public final BaseTranscriptActivity activity;
    public TranscriptMessageHandler(BaseTranscriptActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 256) {
            activity.scrolledByUser = false;
        }
    }
}
