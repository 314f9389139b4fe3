/*
 * Forwards an activity result to the callback stored in ListenerHolder, ignoring both the result
 * code and the intent.
 */
package app.util;

import android.content.Intent;

import callbacks.NotificationPermissionCallback;

import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public class ActivityResultCallback implements BaseActivity.ResultCallback {
    
    @Override
    public void onResult(int resultCode, Intent copy) {
        ListenerHolder.Callback msgNotice = ListenerHolder.callback;
        // When the stored callback is set, it must be a NotificationPermissionCallback, or the
        // cast throws.
        if (msgNotice != null) {
            ((NotificationPermissionCallback) msgNotice).notifyIfEnabled();
        }
    }
}
