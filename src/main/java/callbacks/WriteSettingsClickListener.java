package callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import ltd.linfei.voicerecorderpro.activity.BaseBottomMenuActivity;

/**
 * "Go to settings" of the write-settings dialog: closes the dialog (DialogUtils tags the view with
 * it) and opens the system screen that grants this app WRITE_SETTINGS, for result
 * REQUEST_CODE_WRITE_SETTINGS. The handler is the one that shows the ringtone-type menu.
 */
public final class WriteSettingsClickListener implements View.OnClickListener {
    public final BaseBottomMenuActivity activity;
    public final Handler handler;

    public WriteSettingsClickListener(BaseBottomMenuActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof Dialog) {
            ((Dialog) v.getTag()).dismiss();
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivityForResult(intent, BaseBottomMenuActivity.REQUEST_CODE_WRITE_SETTINGS);
    }
}
