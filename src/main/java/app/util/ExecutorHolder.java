/*
 * Shares two executors created when the class loads: a five-thread pool, and a single thread that
 * runs its tasks one at a time in submission order.
 */
package app.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorHolder {
    public static final Executor threadPool = Executors.newFixedThreadPool(5);
    public static final Executor singleThreadExecutor = Executors.newSingleThreadExecutor();
}
