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
        // This only checks that owner is an UpdateCallback. The failure is not passed to any
        // listener.
        UpdateCallback updateCallback = (UpdateCallback) owner;
        Objects.requireNonNull(updateCallback);
        int flag = AppConstants.flag;
    }

    public FailureLogger(UpdateFileCallback updateFileCallback)
    {
        owner = updateFileCallback;
    }
}
