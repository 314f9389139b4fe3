/*
 * Declares accessors for target and proxy hosts, secure and tunnelled flags and a hop count, plus
 * two two-valued nested enums.
 */
package app.net.route;

import org.apache.http.HttpHost;

public interface RouteInfo {
    HttpHost targetHost();

    HttpHost proxyHost();

    boolean isSecure();

    boolean isTunnelled();

    int hopCount();

    enum TunnelType {PLAIN, TUNNELLED}

    enum LayerType {PLAIN, LAYERED}
}
