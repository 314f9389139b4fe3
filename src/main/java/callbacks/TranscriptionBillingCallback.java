package callbacks;

import app.callback.CallbackBase;
import usage.UsageCache;
import ltd.linfei.voicerecorderpro.activity.TranscriptionActivity;

/**
 * Ends consumeTime's wait for the usage upload: success (k) and failure (g) both set uploadDone
 * under the activity lock the waiting loop reads it with. Success also clears the unsaved usage,
 * which the record now holds; after a failure it stays for the next sync to write.
 */
public class TranscriptionBillingCallback extends CallbackBase {
    public final TranscriptionActivity activity;

    public TranscriptionBillingCallback(TranscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void g() {
        synchronized (activity) {
            activity.uploadDone = true;
        }
    }

    @Override
    public void k() {
        UsageCache.getInstance().clear();
        g();
    }
}
