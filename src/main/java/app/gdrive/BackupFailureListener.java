/*
 * Relays a failed task to the sync listener of the CreateCallback it was built with, as
 * onSyncFailed, and does not pass the exception on.
 */
package app.gdrive;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

import app.util.AppConstants;
import sync.CreateBackupTask.CreateCallback;

public final class BackupFailureListener implements OnFailureListener
{
    public final CreateFileCallback owner;

    @Override
    public final void onFailure(Exception e)
    {
        // owner must be a CreateCallback for this cast to succeed; a null owner passes the cast
        // and is stopped by requireNonNull.
        CreateCallback createCallback = (CreateCallback) owner;
        Objects.requireNonNull(createCallback);
        int flag = AppConstants.flag;
        createCallback.outer.listener.onSyncFailed();
    }

    public BackupFailureListener(CreateFileCallback createFileCallback)
    {
        owner = createFileCallback;
    }
}
