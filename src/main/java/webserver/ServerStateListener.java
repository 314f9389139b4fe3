package webserver;

/**
 * What ServerStateReceiver reports the web server's state to (WifiShareController).
 */
public interface ServerStateListener {
}
