/*
 * Answers whether PlaybackService is running by scanning the services ActivityManager reports and
 * matching their class names.
 */
package utils;

import android.app.ActivityManager;
import android.content.Context;

import ltd.linfei.audiolab.player.common.PlaybackService;

public class ServiceUtils {

    /**
     * Whether the player's PlaybackService is running in this app.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no limit on the list, and the loop returns at the first entry
        // whose class name equals PlaybackService's fully qualified name.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (PlaybackService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
