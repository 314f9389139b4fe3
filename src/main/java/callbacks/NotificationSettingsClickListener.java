/*
 * Click handler for a dialog button. It dismisses the Dialog kept in the view's tag, then checks
 * ListenerHolder.hasNetworkAccess for the activity. If the check fails, it stores a
 * NotificationPermissionCallback in ListenerHolder and opens the app's notification settings
 * screen. Otherwise it runs the callback at once, which messages the handler.
 */
package callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;

import app.util.ActivityResultCallback;
import app.util.ListenerHolder;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public final class NotificationSettingsClickListener implements View.OnClickListener {

    public final BaseActivity activity;

    public final Handler handler;

    public NotificationSettingsClickListener(BaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void onClick(View v) {
        BaseActivity activity = this.activity;
        Handler handler = this.handler;
        ((Dialog) v.getTag()).dismiss();
        NotificationPermissionCallback callback = new NotificationPermissionCallback(activity, handler);
        if (!ListenerHolder.hasNetworkAccess(activity)) {
            ListenerHolder.callback = callback;
            Intent intent = new Intent();
            // From API 26 the package goes in the public EXTRA_APP_PACKAGE extra; older versions
            // use the string action with package and uid extras.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            } else {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", activity.getPackageName());
                intent.putExtra("app_uid", activity.getApplicationInfo().uid);
            }
            activity.launchIntent(intent, new ActivityResultCallback());
            return;
        }
        callback.notifyIfEnabled();
    }
}
