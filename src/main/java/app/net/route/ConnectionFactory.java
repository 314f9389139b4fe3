package app.net.route;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.protocol.HttpContext;

public interface ConnectionFactory {
    /**
     * Callers must handle or propagate an HttpException thrown during resolution.
     */
    HttpRoute resolveRoute(HttpHost target, HttpRequest route, HttpContext params) throws HttpException;
}
