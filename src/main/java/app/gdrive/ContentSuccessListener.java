/*
 * Hands the text from a successful read task to onDataLoaded on the listener captured by the
 * owning ReadCallback's outer task.
 */
package app.gdrive;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.Objects;

import app.util.AppConstants;
import sync.RestoreTask.Loader.ReadCallback;

public final class ContentSuccessListener implements OnSuccessListener
{
    public final ReadFileCallback owner;

    @Override
    public final void onSuccess(Object result)
    {
        ReadFileCallback readFileCallback = owner;
        // The task result must be a String; any other type makes this cast throw before the
        // callback is reached.
        String data = (String) result;
        ReadCallback readCallback = (ReadCallback) readFileCallback;
        Objects.requireNonNull(readCallback);
        int flag = AppConstants.flag;
        readCallback.outer.captured.onDataLoaded(data);
    }

    public ContentSuccessListener(ReadFileCallback readFileCallback)
    {
        owner = readFileCallback;
    }
}
