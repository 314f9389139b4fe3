package sync;

import app.gdrive.VoidCallback;

/**
 * Write step of CreateBackupTask: the content written into the new file ends the backup.
 */
public class UploadCallback implements VoidCallback {
    public final CreateBackupTask.CreateCallback callback;

    public UploadCallback(CreateBackupTask.CreateCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(Void v) {
        callback.outer.listener.onSyncDone();
    }

    @Override
    public void onFailure(Exception e) {
        callback.outer.listener.onSyncFailed();
    }
}
