/*
 * Runs file operations in the Google Drive app-data folder as Play services tasks on the executor,
 * and routes each outcome to a callback. Every read and write starts with findFileId, which lists
 * the folder and matches by name. readFile then downloads the content. writeFile updates the file
 * it found, or first creates one through DriveTask mode 0. The constructor sets only the context,
 * so drive and executor must be assigned before any of these methods run.
 */
package app.gdrive;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.api.services.drive.Drive;

import java.util.concurrent.ExecutorService;

import app.callback.CallbackBase;
import factory.DriveFactory;
import relay.FailureRelay;

public class DriveService
{
    public final Context context;
    public Drive drive;
    public ExecutorService executor;

    /**
     * Only the context is taken from the builder; drive and executor stay null until they are
     * assigned from outside.
     */
    public DriveService(Builder holder, DriveFactory driveFactory)
    {
        context = holder.context;
    }

    public static final class Builder
    {
        public Context context;
    }

    public void findFileId(String fileName, FileIdCallback callback)
    {
        // ListFilesTask fetches the folder listing on the executor. FindFileListener then reports
        // the first exact name match or onNotFound, and a failed listing goes to FailureRelay,
        // which is built on the same callback.
        Tasks.call(executor, new ListFilesTask(this))
                .addOnSuccessListener(new FindFileListener(fileName, callback))
                .addOnFailureListener(new FailureRelay(callback));
    }

    public void updateFile(String fileId, String fileName, String dataStr
            , VoidCallback callback)
    {
        // WriteFileTask returns null, so the Void handed to callback.onSuccess is always null.
        Tasks.call(executor, new WriteFileTask(this, fileName, dataStr, fileId))
                .addOnSuccessListener(result -> callback.onSuccess((Void) result))
                .addOnFailureListener(e -> callback.onFailure(e));
    }

    /**
     * Reads the app-data file of that name: its text goes to callback.j, a missing file to
     * callback.i, any failure to callback.g.
     */
    public void readFile(String fileName, CallbackBase callback)
    {
        findFileId(fileName, new FileIdCallback()
        {
            @Override
            public void onFileId(String id)
            {
                // Only reached with a found id, so reading never creates a file; a missing file
                // ends at callback.i instead.
                Tasks.call(executor, new ReadFileTask(DriveService.this, id))
                        .addOnSuccessListener(text -> callback.j((String) text))
                        .addOnFailureListener(e -> callback.g());
            }

            @Override
            public void onNotFound()
            {
                callback.i();
            }

            @Override
            public void onFailure(Exception e)
            {
                callback.g();
            }
        });
    }

    /**
     * Writes text to the app-data file of that name, creating it first when there is none; done
     * goes to callback.k, any failure to callback.g.
     */
    public void writeFile(String fileName, String text, CallbackBase callback)
    {
        // Both the update path and the create-then-update path end in this callback, so success
        // reaches callback.k the same way in both cases.
        VoidCallback written = new VoidCallback()
        {
            @Override
            public void onSuccess(Void v)
            {
                callback.k();
            }

            @Override
            public void onFailure(Exception e)
            {
                callback.g();
            }
        };
        findFileId(fileName, new FileIdCallback()
        {
            @Override
            public void onFileId(String id)
            {
                updateFile(id, fileName, text, written);
            }

            @Override
            public void onNotFound()
            {
                // DriveTask mode 0 creates an empty text file in appDataFolder and returns its id.
                // That id is then filled with the text by the same updateFile call the
                // existing-file path uses.
                Tasks.call(executor, new DriveTask(DriveService.this, fileName, 0))
                        .addOnSuccessListener(id -> updateFile((String) id, fileName, text, written))
                        .addOnFailureListener(e -> callback.g());
            }

            @Override
            public void onFailure(Exception e)
            {
                callback.g();
            }
        });
    }
}
