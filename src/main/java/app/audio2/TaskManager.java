/*
 * Holds the static queue, thread pool and flags that BatchTask consumes. Jobs are queued with
 * add2, and executeAll starts a single-use thread that runs one BatchTask over the whole queue.
 * resetPool must come before each batch, because BatchTask shuts the pool down when it finishes.
 */
package app.audio2;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {

    public static final List<EncodeJob> tasks = new ArrayList<>();
    public static boolean cancelled = false;
    /**
     * This caps the pool size; on an 8-core device resetPool(20) creates min(20, 9) = 9 threads.
     */
    public static final int poolSize = Runtime.getRuntime().availableProcessors() + 1;
    public static ExecutorService executor;
    public static Handler callback = null;

    public static void add2(EncodeJob task) {
        tasks.add(task);
    }

    public static void submit(EncodeJob task) {
        // A one-thread pool and a cleared queue make this job run on its own.
        resetPool(1);
        add2(task);
        executeAll(null, null);
    }

    public static void executeAll(Handler doneHandler, Handler cancelHandler) {
        callback = cancelHandler;
        // An empty queue starts nothing, but the callback is still replaced.
        if (!tasks.isEmpty()) {
            cancelled = false;
            String.format("%s个待执行任务，开始执行", tasks.size());
            long start = System.currentTimeMillis();
            BatchTask batchTask = new BatchTask(start, cancelHandler, doneHandler);
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            singleThreadExecutor.submit(batchTask);
            singleThreadExecutor.shutdown();
        }
    }

    public static void resetPool(int size) {
        executor = Executors.newFixedThreadPool(Math.min(size, poolSize));
        tasks.clear();
    }

}
