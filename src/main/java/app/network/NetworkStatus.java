package app.network;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * The check ListenerHolder.hasNetworkAccess makes before the app posts its foreground-service
 * notifications: whether the user allows this app's notifications (the prompt that fails it opens
 * the app's notification settings).
 */
public class NetworkStatus {
    public final Context context;

    public NetworkStatus(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
