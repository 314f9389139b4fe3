package s5;

/**
 * Starts a server off the calling thread.
 */
public class StartTask implements Runnable {
    private final ServerCore server;

    public StartTask(ServerCore server) {
        this.server = server;
    }

    @Override
    public void run() {
        server.start();
    }
}
