package z5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one background executor the web server is started and stopped on. It runs one task at a
 * time, so a stop queued after a start runs after it.
 */
public class ExecutorManager {
    private static ExecutorManager instance;

    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ExecutorManager getInstance() {
        if (instance == null) {
            instance = new ExecutorManager();
        }
        return instance;
    }
}
