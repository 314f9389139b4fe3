/*
 * Handles the result of a merge job on the given looper, and closes the progress dialog for every
 * message before branching on its code. Code 41 carries a new Audio, which takes the held audio's
 * name and is added to the activity as a merge snippet under outputName. Code 37 may carry an
 * error text, which is shown to the user, after which the file at filePath is deleted.
 */
package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.FileUtils;
import app.util.UiUtils;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.AudioMergeActivity;
import ltd.linfei.voicerecorderpro.module.Audio;

public class AudioMergeResultHandler extends Handler {

    public final AudioMergeActivity activity;

    public final String filePath;

    public final Audio audio;

    public final String outputName;

    public AudioMergeResultHandler(AudioMergeActivity activity, Looper looper, Audio audio, String outputName, String filePath) {
        super(looper);
        this.activity = activity;
        this.audio = audio;
        this.outputName = outputName;
        this.filePath = filePath;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        UiUtils.dismissProgressDialog();
        int what = msg.what;
        // Codes other than 41 and 37 only dismiss the dialog.
        if (what == 41) {
            Audio newAudio = (Audio) msg.obj;
            newAudio.setName(audio.getName());
            newAudio.getPath();
            AudioMergeActivity activity = this.activity;
            String outputName = this.outputName;
            activity.addMergeSnippet(newAudio, outputName, null);
        } else if (what == 37) {
            AudioMergeActivity activity2 = this.activity;
            Object obj = msg.obj;
            // A code 37 message with a null object shows nothing and leaves the file at filePath
            // in place.
            if (UnitUtils.isNotNull(obj)) {
                UiUtils.showMessage(this.activity, msg.obj.toString());
                FileUtils.deletePath(filePath);
            }
        }
    }

}
