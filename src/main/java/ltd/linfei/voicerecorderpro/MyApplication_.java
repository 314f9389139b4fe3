/*
 * Supplies timeStore before the base onCreate uses it, and moves the time sync off the calling
 * thread through TaskScheduler.
 */
package ltd.linfei.voicerecorderpro;

import app.concurrent.TaskScheduler;
import app.delegate.AppConfigPrefs;

public final class MyApplication_
    extends MyApplication
{

    public final static int value = 0;

    @Override
    public void scheduleTimeSync() {
        TaskScheduler.execute(new TaskScheduler.DelayedTask("", 0, "") {


            @Override
            public void doWork() {
                try {
                    // Any failure, including network errors, goes to the default
                    // uncaught-exception handler, which the base onCreate has set to
                    // CrashExitHandler.
                    MyApplication_.super.syncTime();
                } catch (Throwable e) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void onCreate() {
        // This must come before super.onCreate, because the sync started there writes to
        // timeStore.
        super.timeStore = new AppConfigPrefs(this);
        super.onCreate();
    }

}
