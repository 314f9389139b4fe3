package handler;

import java.util.Locale;

/**
 * HTTP request methods the web server dispatches on.
 */
public enum HttpMethod {
    GET, HEAD, POST, PUT, PATCH, DELETE, OPTIONS, TRACE;

    /**
     * The method named in a request line, e.g. "get" or "GET" gives GET. An unknown name throws.
     */
    public static HttpMethod reverse(String method) {
        return valueOf(method.toUpperCase(Locale.ROOT));
    }

    /**
     * Whether a request with this method carries a body to read.
     */
    public boolean allowRequestBody() {
        return this == POST || this == PUT || this == PATCH || this == DELETE;
    }
}
