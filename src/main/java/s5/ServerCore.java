package s5;

import java.net.InetAddress;

/**
 * A web server that can be started and stopped and tells a listener about it.
 */
public interface ServerCore {

    boolean isRunning();

    /**
     * The address the server listens on.
     */
    InetAddress getInetAddress();

    /**
     * Binds and starts serving; the listener hears onStart, or onException when binding fails.
     */
    void start();

    /**
     * Stops serving; the listener hears onStop. Does nothing when not running.
     */
    void stop();

    interface Listener {
        void onStart(ServerCore server);

        void onStop(ServerCore server);

        void onException(ServerCore server, Exception exception);
    }
}
