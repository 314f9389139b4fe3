/*
 * Turns a failed read task into onSyncFailed on the listener captured by the owning ReadCallback's
 * outer task, without passing the exception on.
 */
package app.gdrive;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

import app.util.AppConstants;
import sync.RestoreTask.Loader.ReadCallback;

public final class NestedFailureListener implements OnFailureListener
{
    public final ReadFileCallback owner;

    @Override
    public final void onFailure(Exception e)
    {
        // owner must be a ReadCallback, or this cast throws inside the failure path.
        ReadCallback readCallback = (ReadCallback) owner;
        Objects.requireNonNull(readCallback);
        int flag = AppConstants.flag;
        readCallback.outer.captured.onSyncFailed();
    }

    public NestedFailureListener(ReadFileCallback readFileCallback)
    {
        owner = readFileCallback;
    }
}
