/*
 * Handles the outcome of importing a file into the list shown by a BaseFragmentControllerActivity.
 * Every message first dismisses the progress dialog. Code 41 carries the imported Audio, code 37
 * carries an error text, and any other code only dismisses.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.AppConstants;
import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.activity.BaseFragmentControllerActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

public class ImportHandler extends Handler {

    public final BaseFragmentControllerActivity activity;

    /**
     * Used as the id, the created time and the modified time of the imported audio.
     */
    public final long timestamp;
    /**
     * Path of the imported file; on failure, its hidden copy is deleted.
     */
    public final String filePath;

    public ImportHandler(BaseFragmentControllerActivity activity, Looper looper, long timestamp, String filePath) {
        super(looper);
        this.activity = activity;
        this.timestamp = timestamp;
        this.filePath = filePath;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        UiUtils.dismissProgressDialog();

        switch (message.what) {
            case 41: {
                Audio audio = (Audio) message.obj;
                int logLevel = AppConstants.logLevel;
                // Stamping the id and both dates with one timestamp makes the id equal the
                // creation time.
                audio.setId(timestamp);
                audio.setCreated(timestamp);
                audio.setModified(timestamp);
                // The audio is inserted at the front, then the list is refreshed and a success
                // toast is shown.
                activity.insertAudio(0, 0, audio, true);
                activity.finishCheck();
                activity.refreshPanel(false);
                activity.onRefresh();
                UiUtils.showMessageRes(activity, R.string.txt_import_succeed);
                break;
            }
            case 37:
                // A null error object skips both the message and the deletion of the hidden copy.
                if (UnitUtils.isNotNull(message.obj)) {
                    UiUtils.showMessage(activity, message.obj.toString());
                    FileUtils.deletePath(FileUtils.getHiddenPath(filePath));
                    int logLevel = AppConstants.logLevel;
                }
                break;
        }
    }
}
