package app.gdrive;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;

import java.util.concurrent.ExecutorService;

import factory.DriveFactory;
import relay.FailureRelay;

public class DriveService
{
    public final Context context;
    public Drive drive;
    public ExecutorService executor;

    /**
     * Only the context is taken here. drive and executor are not set by this constructor and must
     * be assigned before any call.
     */
    public DriveService(ContextHolder holder, DriveFactory driveFactory)
    {
        context = holder.context;
    }

    public static final class ContextHolder
    {
        public Context context;
    }

    public void findFileId(String fileName, FileIdCallback callback)
    {
        // Listing runs on executor. The listener then reports either the matching id or
        // onNotFound.
        Tasks.call(executor, new ListFilesTask(this))
                .addOnSuccessListener(new FindFileListener(fileName, callback))
                .addOnFailureListener(new FailureRelay(callback));
    }

    public void updateFile(String fileId, String fileName, String dataStr
            , VoidCallback callback)
    {
        // Success passes the task's null result through, and failures go to callback.onFailure.
        Tasks.call(executor, new WriteFileTask(this, fileName, dataStr, fileId))
                .addOnSuccessListener(result -> callback.onSuccess((Void) result))
                .addOnFailureListener(e -> callback.onFailure(e));
    }
}
