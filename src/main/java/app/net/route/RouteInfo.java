package app.net.route;

import net.Host;

public interface RouteInfo {
    Host targetHost();

    Host proxyHost();

    boolean isSecure();

    boolean isTunnelled();

    int hopCount();

    /**
     * Tunnelling and layering are separate choices, each with its own enum.
     */
    enum TunnelType {PLAIN, TUNNELLED}

    enum LayerType {PLAIN, LAYERED}
}
