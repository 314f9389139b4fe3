package s5;

/**
 * Stops a server off the calling thread.
 */
public class StopTask implements Runnable {
    private final ServerCore server;

    public StopTask(ServerCore server) {
        this.server = server;
    }

    @Override
    public void run() {
        server.stop();
    }
}
