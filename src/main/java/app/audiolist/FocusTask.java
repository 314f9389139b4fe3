/*
 * DelayedTask that carries the fragment and the refresh flag from refreshData2. When run, it
 * queues a ReloadTask that points back at this task and reads the fragment through it.
 */
package app.audiolist;

import app.concurrent.TaskScheduler;

public class FocusTask extends TaskScheduler.DelayedTask {
    public final AudioListFragment5 fragment;
    public final boolean refresh;

    public FocusTask(AudioListFragment5 fragment, String key, long delay, String group, boolean refresh) {
        super(key, delay, group);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void doWork() {
        try {
            // Queues ReloadTask with zero delay, passing this task so the next step can reach the
            // fragment.
            TaskScheduler.schedule2(new ReloadTask(this, "", 0, ""));
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
