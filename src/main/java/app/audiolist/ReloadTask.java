/*
 * Second step of the refresh chain: it reaches the fragment through the FocusTask that queued it.
 * It asks for a month-group reload only when groupAdapter is set, and reloadMonthGroups then posts
 * the actual work to the main thread.
 */
package app.audiolist;

import app.concurrent.TaskScheduler;
import app.util.UnitUtils;

public class ReloadTask extends TaskScheduler.DelayedTask {
    public final FocusTask focusTask;

    public ReloadTask(FocusTask focusTask, String key, long delay, String group) {
        super(key, delay, group);
        this.focusTask = focusTask;
    }

    @Override
    public void doWork() {
        try {
            AudioListFragment5 advanceFragment = focusTask.fragment;

            // Without a groupAdapter there is nothing to reload, so the chain ends here without
            // any main-thread post.
            if (UnitUtils.isNotNull(advanceFragment.groupAdapter)) {
                advanceFragment.reloadMonthGroups();
            }

        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
