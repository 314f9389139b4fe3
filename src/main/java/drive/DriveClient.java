package drive;

import app.callback.CallbackBase;
import app.gdrive.DriveService;

/**
 * The shared Drive connection of the signed-in account (Holder / DriveManagerHolder). The
 * transcription-time record lives in config.json in the app-data folder: reading it reports through
 * CallbackBase.j (text), i (no file) or g (failure); writing it through k (uploaded) or g.
 */
public class DriveClient {

    public static final class Holder {
        public static final DriveClient INSTANCE = new DriveClient();
        public static final DriveClient instance = INSTANCE;
    }

    public static final class DriveManagerHolder {
        public static final DriveClient INSTANCE = Holder.INSTANCE;
        public static final DriveClient instance = INSTANCE;
    }

    public static final String USAGE_FILE = "config.json";

    public DriveService driveService;
    /** Set once driveService holds a Drive client for the signed-in account; cleared on sign-out. */
    public boolean initialized;

    public void connect(CallbackBase callback) {
        fetch(callback);
    }

    public void fetch(CallbackBase callback) {
        driveService.readFile(USAGE_FILE, callback);
    }

    public void requestUsage(CallbackBase callback) {
        fetch(callback);
    }

    public void upload(String record, CallbackBase callback) {
        driveService.writeFile(USAGE_FILE, record, callback);
    }

    public void uploadUsage(String record, CallbackBase callback) {
        upload(record, callback);
    }
}
