/*
 * Runs DelayedTask instances on a shared thread pool while keeping tasks with the same key from
 * running at once. schedule2 records any named or keyed task in pendingTasks and, if another task
 * with its key is already scheduled, leaves it waiting there; otherwise it submits it and stores
 * the Future. When a task's run ends, onFinished removes it and passes the first waiting task with
 * the same key back to schedule2. Access to pendingTasks here happens under the TaskScheduler
 * class lock, which schedule2 takes as a static synchronized method.
 */
package app.concurrent;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskScheduler
{
    public static final Executor scheduledExecutor = Executors.newScheduledThreadPool(
            2 * Runtime.getRuntime().availableProcessors());

    // 用于执行任务的线程池
    public static Executor executor = scheduledExecutor;

    // 有名称或 key 的已安排任务
    public static final List<DelayedTask> pendingTasks = new ArrayList<>();

    // 当前线程正在执行的任务的 key
    public static final ThreadLocal<String> currentTag = new ThreadLocal<>();

    /**
     * Same as schedule2; the generated _ classes call it under these names.
     */
    public static void execute(DelayedTask task)
    {
        schedule2(task);
    }

    public static void schedule(DelayedTask task)
    {
        schedule2(task);
    }

    /**
     * 安排一个任务. 在这之后, 用以取消异步任务的 Future 保存在 DelayedTask 的 future 字段中
     * @param task 安排的任务
     */
    public static synchronized void schedule2(final DelayedTask task)
    {
        // Tasks with neither name nor key are not recorded, so onFinished has nothing to remove
        // for them.
        if (task.name != null || task.key != null)
        {
            pendingTasks.add(task);
        }
        if (task.key != null)
        {
            // A task scheduled for the first time is already in the list but still unscheduled, so
            // it does not match itself.
            boolean hasScheduled = false;
            for (DelayedTask t : pendingTasks)
            {
                if (t.scheduled && task.key.equals(t.key))
                {
                    hasScheduled = true;
                    break;
                }
            }
            if (hasScheduled)
            {
                return;
            }
        }
        task.scheduled = true;

        final Future<?> future;
        // A positive delay requires a ScheduledExecutorService; with a plain Executor and no
        // delay, future stays null and cannot be used to cancel.
        if (task.delayMs > 0)
        {
            if (executor instanceof ScheduledExecutorService)
            {
                future = ((ScheduledExecutorService)executor).schedule(task, task.delayMs,
                        TimeUnit.MILLISECONDS);
            }
            else
            {
                throw new IllegalArgumentException("The executor set does not support " +
                        "scheduling");
            }
        }
        else
        {
            if (executor instanceof ExecutorService)
            {
                future = ((ExecutorService)executor).submit(task);
            }
            else
            {
                executor.execute(task);
                future = null;
            }
        }
        task.future = future;
    }

    /**
     * 表示延迟后执行一次的任务的基类.
     */
    public static abstract class DelayedTask implements Runnable
    {
        public String name;
        public String key;
        public long delayMs;
        public Future<?> future;
        public boolean scheduled;
        /**
         * Set on the first run so a task submitted more than once does its work only once.
         */
        public AtomicBoolean started = new AtomicBoolean();
        /**
         * Absolute elapsedRealtime at which the task was first due; it stays fixed so a task
         * waiting behind its key keeps its original due time.
         */
        public long deadline;

        /**
         * 用给定的参数构造一个延迟执行的任务.
         * @param name 该任务的名称
         * @param delay 首次执行的延迟, 以 ms 为单位. <=0 表示不延迟
         * @param key 执行的关键字. 具有相同 key 的任务不会同时执行, 后来的任务在前一个完成后再调度
         */
        public DelayedTask(String name, long delay, String key)
        {
            // Empty strings become null, so "" and null both mean no name or key; a delay of zero
            // or less leaves delayMs and deadline at 0.
            if (!"".equals(name))
            {
                this.name = name;
            }
            if (delay > 0)
            {
                this.delayMs = delay;
                this.deadline = SystemClock.elapsedRealtime() + delay;
            }
            if (!"".equals(key))
            {
                this.key = key;
            }
        }

        /**
         * 子类在此执行自己的工作.
         */
        public abstract void doWork();

        /**
         * 该任务执行过程正常完成或抛出异常时回调
         */
        public final void onFinished()
        {
            // Tasks without name or key skip this; their tag needs no clearing because run already
            // set it to their null key.
            if (name == null && key == null)
            {
                return;
            }
            currentTag.set(null);

            DelayedTask newTask = null;

            synchronized (TaskScheduler.class)
            {
                // 移除自己
                List<DelayedTask> tasks = pendingTasks;
                tasks.remove(this);

                // 是否有相同 key 的另一个任务等待执行. 如果有, 重新调度一次, 且重设延迟
                if (key != null)
                {
                    // The first match in list order is the earliest-added waiting task with this
                    // key, so waiting tasks run in arrival order.
                    for (int i = 0, size = tasks.size(); i < size; i++)
                    {
                        DelayedTask t = tasks.get(i);
                        if (key.equals(t.key))
                        {
                            newTask = tasks.remove(i);
                            break;
                        }
                    }
                    if (newTask != null)
                    {
                        // A task created at 1000 ms with delay 500 has deadline 1500; if its
                        // predecessor ends at 1300 it is rescheduled with 200 ms, and at 1700 with
                        // 0, running at once.
                        if (newTask.delayMs != 0)
                        {
                            newTask.delayMs = Math.max(0, newTask.deadline -
                                    SystemClock.elapsedRealtime());
                        }
                        schedule2(newTask);
                    }
                }
            }
        }

        @Override
        public void run()
        {
            if (started.getAndSet(true))
            {
                return; // 已运行过
            }
            try
            {
                currentTag.set(key);
                doWork();
            }
            finally
            {
                // Runs in finally so an exception from doWork still releases the key and starts
                // the next waiting task.
                onFinished();
            }
        }
    }
}
