/*
 * Holds a static callback slot, which ActivityResultCallback reads, and a network check that
 * delegates to NetworkStatus.
 */
package app.util;

import android.content.Context;

import app.network.NetworkStatus;

public class ListenerHolder {
    public static Callback callback = null;
    
    /**
     * Creates a new NetworkStatus on each call and returns its isConnected result.
     */
    public static boolean hasNetworkAccess(final Context context) {
        NetworkStatus networkStatus = new NetworkStatus(context);
        return networkStatus.isConnected();
    }

    public interface Callback {
    }
    
}
