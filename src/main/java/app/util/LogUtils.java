/*
 * Writes debug, info and error messages to the Android log under one tag.
 */
package app.util;

import android.util.Log;

/**
 * Debug logging. Reading level loads the class, like AppConstants.flag.
 */
public final class LogUtils {
    public static final String TAG = "LogUtils";
    public static final int level;

    static {
        // Assigned here rather than inline, so level is not a compile-time constant.
        level = 0;
    }

    public static void logD(String msg) {
        Log.d(TAG, msg);
    }

    public static void logI(String msg) {
        Log.i(TAG, msg);
    }

    public static void logE(String msg) {
        Log.e(TAG, msg);
    }
}
