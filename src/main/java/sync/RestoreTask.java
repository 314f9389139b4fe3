/*
 * Reads one Drive app-data file by id off the calling thread and returns the result through a
 * DataListener. Loader keeps the id and the listener; run submits the read and wires both outcomes
 * to one ReadCallback that points back at the Loader.
 */
package sync;

import com.google.android.gms.tasks.Tasks;

import app.gdrive.ContentSuccessListener;
import app.gdrive.NestedFailureListener;
import app.gdrive.ReadFileCallback;
import app.gdrive.ReadFileTask;
import drive.DriveClient;

/**
 * Restores a backup from the app-data folder: Loader reads the file of that id and hands its text
 * to the captured listener (onDataLoaded), or reports onSyncFailed.
 */
public class RestoreTask {

    public interface DataListener {
        void onDataLoaded(String data);

        void onSyncFailed();
    }

    public static final class Loader {
        public final DriveClient driveHelper;
        public final String fileId;
        public final DataListener captured;

        public Loader(DriveClient driveHelper, String fileId, DataListener captured) {
            this.driveHelper = driveHelper;
            this.fileId = fileId;
            this.captured = captured;
        }

        public void run() {
            ReadCallback callback = new ReadCallback(this);
            // Tasks.call runs the ReadFileTask on the drive service's executor; listeners added
            // without an executor are called on the main thread.
            Tasks.call(driveHelper.driveService.executor, new ReadFileTask(driveHelper.driveService, fileId))
                    .addOnSuccessListener(new ContentSuccessListener(callback))
                    .addOnFailureListener(new NestedFailureListener(callback));
        }

        /**
         * Holds no state but the Loader it was made for; both wrappers share this one instance.
         */
        public static final class ReadCallback implements ReadFileCallback {
            public final Loader outer;

            public ReadCallback(Loader outer) {
                this.outer = outer;
            }
        }
    }
}
