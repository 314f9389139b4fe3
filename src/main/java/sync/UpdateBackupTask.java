/*
 * Overwrites a Drive app-data file off the calling thread. The fields fix the target id, name,
 * content and listener at construction; run hands the name, content and id to a WriteFileTask on
 * the drive service's executor, and both outcomes go through one UpdateCallback that points back
 * at this task.
 */
package sync;

import com.google.android.gms.tasks.Tasks;

import app.gdrive.FailureLogger;
import app.gdrive.UpdateFileCallback;
import app.gdrive.UploadSuccessListener;
import app.gdrive.WriteFileTask;
import drive.DriveClient;

/**
 * Backs content up into an existing app-data file (by id); a finished write is reported as
 * onSyncDone (UploadSuccessListener), a failure as onSyncFailed (FailureLogger).
 */
public class UpdateBackupTask {
    public final DriveClient driveHelper;
    public final String fileId;
    public final String fileName;
    public final String content;
    public final SyncListener listener;

    public UpdateBackupTask(DriveClient driveHelper, String fileId, String fileName, String content, SyncListener listener) {
        this.driveHelper = driveHelper;
        this.fileId = fileId;
        this.fileName = fileName;
        this.content = content;
        this.listener = listener;
    }

    /**
     * Each call submits another write of the same content.
     */
    public void run() {
        UpdateCallback callback = new UpdateCallback(this);
        Tasks.call(driveHelper.driveService.executor, new WriteFileTask(driveHelper.driveService, fileName, content, fileId))
                .addOnSuccessListener(new UploadSuccessListener(callback))
                .addOnFailureListener(new FailureLogger(callback));
    }

    /**
     * Holds no state but its task, shared by the success and failure wrappers.
     */
    public static final class UpdateCallback implements UpdateFileCallback {
        public final UpdateBackupTask outer;

        public UpdateCallback(UpdateBackupTask outer) {
            this.outer = outer;
        }
    }
}
