/*
 * Callback that ListenerHolder can hold. notifyIfEnabled sends an empty message with code 0 to the
 * handler, but only when ListenerHolder.hasNetworkAccess is true for the activity and the handler
 * is not null.
 */
package callbacks;

import android.os.Handler;

import app.util.ListenerHolder;
import app.util.UnitUtils;
import ltd.linfei.voicerecorderpro.activity.BaseActivity;

public final class NotificationPermissionCallback implements ListenerHolder.Callback {

    public final BaseActivity activity;

    public final Handler handler;

    public NotificationPermissionCallback(BaseActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public final void notifyIfEnabled() {
        BaseActivity activity = this.activity;
        Handler handler = this.handler;
        if (ListenerHolder.hasNetworkAccess(activity) && UnitUtils.isNotNull(handler)) {
            handler.sendEmptyMessage(0);
        }
    }
}
