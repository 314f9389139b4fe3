package callbacks;

import app.callback.CallbackBase;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

/**
 * Ends consumeTime's wait for the usage upload: success (k) and failure (g) both set uploadDone
 * under the activity lock the waiting loop reads it with.
 */
public class TranscriptionBillingCallback extends CallbackBase {
    public final TranscriptionActivity activity;

    public TranscriptionBillingCallback(TranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g() {
        k();
    }

    @Override
    public void k() {
        synchronized (activity) {
            activity.uploadDone = true;
        }
    }
}
