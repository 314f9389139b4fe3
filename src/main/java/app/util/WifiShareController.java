/*
 * Controls the Wi-Fi file-sharing server service. init takes the activity as context, and start
 * checks for a connected Wi-Fi network before starting ServerService with a ServerStateReceiver
 * that reports back to this controller. stop stops the service and detaches that receiver. Because
 * the receiver sits in a static field, stop on any instance ends a server started by another. The
 * click listeners in this package use the controller's context and stop.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.Objects;
import java.util.regex.Pattern;

import ltd.linfei.voicerecorderpro.R;
import ltd.linfei.voicerecorderpro.wifishare.ServerService;

import webserver.ServerStateListener;
import webserver.ServerStateReceiver;

public class WifiShareController implements ServerStateListener {
    
    /**
     * Non-null only between a start that passed the Wi-Fi check and the next stop; stop treats it
     * as the running marker.
     */
    public static ServerStateReceiver serverInstance = null;
    public static boolean wifiEnabled = true;
    public static boolean running = false;
    public static boolean cancelled = false;
    public Activity activity = null;
    public Context context = null;
    public Handler handler = null;
    
    /**
     * Requires init to have run first, since context shows the toast and starts the service.
     */
    public final void start(final Handler callback) {
        Context context = this.context;
        Pattern pattern = NetworkUtils.PATTERN;
        boolean wifiConnected = false;
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            if (connectivityManager != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // Only an active network that is connected and of Wi-Fi type counts. Otherwise a
                // toast is shown and the method returns without storing the handler or starting
                // anything.
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()
                        && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED
                        && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    wifiConnected = true;
                }
            }
        }
        if (!wifiConnected) {
            ToastUtils.showToastText(this.context.getString(R.string.txt_need_connection_wifi));
            return;
        }
        this.handler = callback;
        // A second start overwrites serverInstance, so a later stop acts only on the newest
        // receiver.
        serverInstance = new ServerStateReceiver(this.context, this);
        ServerStateReceiver instance = serverInstance;
        Objects.requireNonNull(instance);
        this.context.startService(new Intent(this.context, ServerService.class));
    }
    
    /**
     * Takes the activity set by the caller as the context the controller shows its dialog and
     * starts the service with.
     */
    public void init() {
        this.context = this.activity;
    }

    /**
     * Does nothing when no server was started. Otherwise it stops the service, unregisters the
     * receiver held in serverInstance.stateReceiver and clears its listener. It then resets the
     * static field, so a second call does nothing.
     */
    public void stop() {
        if (serverInstance != null) {
            ServerStateReceiver instance = serverInstance;
            Objects.requireNonNull(instance);
            context.stopService(new Intent(context, ServerService.class));
            context.unregisterReceiver(serverInstance.stateReceiver);
            serverInstance.listener = null;
            serverInstance = null;
        }
    }
    
    
}
