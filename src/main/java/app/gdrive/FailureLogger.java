package app.gdrive;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

import app.util.AppConstants;
import sync.UpdateBackupTask.UpdateCallback;

public final class FailureLogger implements OnFailureListener
{
    public final UpdateFileCallback owner;

    @Override
    public final void onFailure(Exception e)
    {
        // owner must be an UpdateCallback. A failed write is reported as onSyncFailed, without the
        // exception.
        UpdateCallback updateCallback = (UpdateCallback) owner;
        Objects.requireNonNull(updateCallback);
        int flag = AppConstants.flag;
        updateCallback.outer.listener.onSyncFailed();
    }

    public FailureLogger(UpdateFileCallback updateFileCallback)
    {
        owner = updateFileCallback;
    }
}
