package callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.ActivityCompat;

import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;

/**
 * "Go to settings" of the write-settings dialog: closes the dialog and opens the system screen
 * that grants this app WRITE_SETTINGS (result code 49). grantedHandler is the step to run once the
 * permission is there.
 */
public final class WriteSettingsClickListener implements View.OnClickListener {
    public final BaseBottomMenuActivity activity;
    public final Handler grantedHandler;

    public WriteSettingsClickListener(BaseBottomMenuActivity activity, Handler grantedHandler) {
        this.activity = activity;
        this.grantedHandler = grantedHandler;
    }

    @Override
    public final void onClick(View v) {
        if (v.getTag() instanceof Dialog) {
            ((Dialog) v.getTag()).dismiss();
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        ActivityCompat.startActivityForResult(activity, intent, 49, null);
    }
}
