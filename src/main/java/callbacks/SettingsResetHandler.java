package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.util.DocumentFileUtils;
import ltd.linfei.voicerecorderpro.activity.MainActivity3;
import ltd.linfei.voicerecorderpro.activity.SettingsActivity;

/**
 * Every message does the same thing, whatever its code. The shown name is refreshed and the cached
 * tree URI and root path are cleared.
 */
public class SettingsResetHandler extends Handler {
    public final SettingsActivity activity;

    public SettingsResetHandler(SettingsActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.showFileName();
        // The chosen tree becomes the storage folder that SettingsHelper reads.
        activity.timeStore.appRootPath().put(DocumentFileUtils.getFilePathFromUri(android.net.Uri.parse((String) activity.timeStore.uriTree().get())));
        DocumentFileUtils.currentTreeUri = null;
        DocumentFileUtils.rootPath = null;
        // instance2 is null once the main screen is destroyed; it reloads when recreated.
        if (MainActivity3.instance2 != null) {
            MainActivity3.instance2.refreshFragments();
        }
    }
}
