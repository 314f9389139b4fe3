package sync;

import com.google.android.gms.tasks.Tasks;

import app.gdrive.BackupFailureListener;
import app.gdrive.CreateFileCallback;
import app.gdrive.DriveTask;
import app.gdrive.ReadSuccessListener;
import drive.DriveClient;

/**
 * Backs content up to a new file of the app-data folder: creates the file, then writes content into
 * it (ReadSuccessListener, UploadCallback); the listener hears onSyncDone or onSyncFailed.
 */
public class CreateBackupTask {
    public final DriveClient driveHelper;
    public final String fileName;
    public final String content;
    public final SyncListener listener;

    public CreateBackupTask(DriveClient driveHelper, String fileName, String content, SyncListener listener) {
        this.driveHelper = driveHelper;
        this.fileName = fileName;
        this.content = content;
        this.listener = listener;
    }

    public void run() {
        CreateCallback callback = new CreateCallback(this);
        Tasks.call(driveHelper.driveService.executor, new DriveTask(driveHelper.driveService, fileName, 0))
                .addOnSuccessListener(new ReadSuccessListener(callback))
                .addOnFailureListener(new BackupFailureListener(callback));
    }

    public static final class CreateCallback implements CreateFileCallback {
        public final CreateBackupTask outer;

        public CreateCallback(CreateBackupTask outer) {
            this.outer = outer;
        }
    }
}
