/*
 * Runs every queued EncodeJob on TaskManager.executor from a background thread, collects the
 * results in queue order, and reports back through Android Handlers. It reads and resets the
 * static tasks list, the cancelled flag and the callback that it shares with TaskManager. A
 * cancelled batch sends message 41 to the cancel handler; otherwise message 41 carrying the result
 * list goes to the done handler.
 */
package app.audio2;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class BatchTask implements Runnable {
    /**
     * Wall-clock milliseconds taken in executeAll before submission, used to time the whole batch.
     */
    public final long startTime;
    public final Handler cancelHandler;
    public final Handler doneHandler;

    public BatchTask(long startTime, Handler cancelHandler,Handler doneHandler) {
        this.startTime = startTime;
        this.cancelHandler = cancelHandler;
        this.doneHandler = doneHandler;
    }

    @Override
    public final void run() {
        long start1 = startTime;
        Handler cancelHandler = this.cancelHandler;
        Handler doneHandler = this.doneHandler;
        ArrayList<Object> results = new ArrayList<>();
        try {
            // invokeAll blocks until every job has finished, so results keep the order of
            // TaskManager.tasks. A job that threw surfaces from get(); the pool is shut down and the
            // shared state reset before it is rethrown unchecked, which skips both handlers.
            for (Iterator iterator = TaskManager.executor.invokeAll(TaskManager.tasks).iterator(); iterator.hasNext(); ) {
                Future e = (Future) iterator.next();
                results.add(e.get());
            }
        } catch (InterruptedException unused) {
        } catch (ExecutionException e2) {
            TaskManager.executor.shutdown();
            TaskManager.tasks.clear();
            TaskManager.callback = null;
            throw new RuntimeException(e2);
        }
        // An interrupt while waiting falls through to here with only the results gathered so far,
        // which are then reported like a normal run.
        TaskManager.executor.shutdown();
        long start2 = System.currentTimeMillis();
        // cancelled is read only after every job has returned, so setting it during a batch does
        // not stop running jobs; it only chooses which handler is told.
        if (TaskManager.cancelled) {
            String.format("%s个任务执行被中断，已执行：%sms", Integer.valueOf(TaskManager.tasks.size()), Long.valueOf(start2 - start1));
            if (cancelHandler != null) {
                cancelHandler.sendEmptyMessage(41);
            }
        } else {
            String.format("%s个任务执行完毕，耗时：%sms", Integer.valueOf(TaskManager.tasks.size()), Long.valueOf(start2 - start1));
            if (doneHandler != null) {
                Message message = new Message();
                message.what = 41;
                message.obj = results;
                doneHandler.sendMessage(message);
            }
        }
        // Clearing the queue and the callback readies TaskManager for the next batch. The executor
        // is already shut down, so resetPool has to build a new one first.
        TaskManager.tasks.clear();
        TaskManager.callback = null;
    }

}
