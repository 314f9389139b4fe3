/*
 * Serves as an uncaught-exception handler that ends the app on a crash. It finishes every activity
 * in MyApplication's list, empties the list, then kills its own process.
 */
package app.util;

import android.app.Activity;

import java.util.List;

import ltd.linfei.voicerecorderpro.MyApplication;

public class CrashExitHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Static slot for a shared handler; nothing in this class assigns it.
     */
    public static volatile CrashExitHandler instance;
    /**
     * Used only when the shutdown steps throw; the crash is then handed on with the original
     * thread and throwable.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread thread, Throwable th) {
        try {
            int flag = AppConstants.flag;
            List<Activity> list = MyApplication.instance.activities;
            // Null entries are skipped, and clearing afterwards drops the references to the
            // finished activities.
            if (list != null && list.size() > 0) {
                for (Activity activity : list) {
                    if (activity != null) {
                        activity.finish();
                    }
                }
                list.clear();
            }
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            System.gc();
        } catch (Exception unused) {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, th);
            }
        }
    }
}
