/*
 * Reports a finished update as onSyncDone on the sync listener of the UpdateCallback it was built
 * with; the task's own result is ignored.
 */
package app.gdrive;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;

import app.util.AppConstants;
import sync.UpdateBackupTask.UpdateCallback;

public final class UploadSuccessListener implements OnSuccessListener
{
    public final UpdateFileCallback owner;

    @Override
    public final void onSuccess(Object result)
    {
        UpdateFileCallback updateFileCallback = owner;
        // owner must be an UpdateCallback, or this cast throws.
        UpdateCallback updateCallback = (UpdateCallback) updateFileCallback;
        Objects.requireNonNull(updateCallback);
        int flag = AppConstants.flag;
        updateCallback.outer.listener.onSyncDone();
    }

    public UploadSuccessListener(UpdateFileCallback updateFileCallback)
    {
        owner = updateFileCallback;
    }
}
