/*
 * Runs an embedded HttpCore server that sends every request to one Dispatcher. The Builder
 * collects the address, port, socket timeout, static store, listener and a path-to-handler map,
 * and the constructor copies all of them, so a built server's settings are fixed. start and stop
 * are synchronized and flip the volatile running flag that isRunning reads without a lock, and
 * each reports to the listener after the server state has changed. The Dispatcher tries an exact
 * handler path first, then the static store, and answers 404 otherwise.
 */
package s5;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.config.SocketConfig;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.bootstrap.ServerBootstrap;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import b6.StaticFileStore;

import handler.HttpMethod;
import handler.PostHandler;

import mapping.RequestMapping;

/**
 * The embedded web server: listens on one address and port, passes each request to the handler
 * registered for its path (checking the methods its RequestMapping allows), and serves plain
 * files from the static store for other GET paths.
 */
public class HttpServer implements ServerCore {

    /**
     * Mutable settings holder; unset fields stay null or 0, and a null listener just means no
     * callbacks.
     */
    public static class Builder {
        private InetAddress inetAddress;
        private StaticFileStore staticFiles;
        private int port;
        private int timeoutMillis;
        private final Map<String, PostHandler> handlers = new LinkedHashMap<>();
        private ServerCore.Listener listener;

        public void setInetAddress(InetAddress inetAddress) {
            this.inetAddress = inetAddress;
        }

        public void setStaticFiles(StaticFileStore staticFiles) {
            this.staticFiles = staticFiles;
        }

        public void setPort(int port) {
            this.port = port;
        }

        public void setTimeoutMillis(int timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        /**
         * Handlers by request path, e.g. "/a"; callers put into this map.
         */
        public Map<String, PostHandler> getHandlers() {
            return handlers;
        }

        public void setListener(ServerCore.Listener listener) {
            this.listener = listener;
        }
    }

    private final InetAddress inetAddress;
    private final StaticFileStore staticFiles;
    private final int port;
    private final int timeoutMillis;
    private final Map<String, PostHandler> handlers;
    private final ServerCore.Listener listener;
    private org.apache.http.impl.bootstrap.HttpServer server;
    /**
     * Volatile because isRunning reads it without taking the lock that start and stop hold.
     */
    private volatile boolean running;

    public HttpServer(Builder builder) {
        this.inetAddress = builder.inetAddress;
        this.staticFiles = builder.staticFiles;
        this.port = builder.port;
        this.timeoutMillis = builder.timeoutMillis;
        // Copies the map, so handlers put into the builder after construction never reach this
        // server.
        this.handlers = new LinkedHashMap<>(builder.handlers);
        this.listener = builder.listener;
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    /**
     * A second call while running does nothing; on failure the listener hears onException and not
     * onStart, and running stays false, so a later call can retry.
     */
    @Override
    public synchronized void start() {
        if (running) {
            return;
        }
        try {
            // The pattern "*" makes the Dispatcher receive every request path; a socket timeout of
            // 0 would mean reads never time out.
            server = ServerBootstrap.bootstrap()
                    .setLocalAddress(inetAddress)
                    .setListenerPort(port)
                    .setSocketConfig(SocketConfig.custom()
                            .setSoTimeout(timeoutMillis)
                            .setSoReuseAddress(true)
                            .setTcpNoDelay(true)
                            .build())
                    .setServerInfo("HttpServer")
                    .registerHandler("*", new Dispatcher())
                    .create();
            server.start();
            running = true;
        } catch (Exception e) {
            server = null;
            if (listener != null) {
                listener.onException(this, e);
            }
            return;
        }
        if (listener != null) {
            listener.onStart(this);
        }
    }

    @Override
    public synchronized void stop() {
        if (!running) {
            return;
        }
        running = false;
        // Gives the worker threads a 3-second grace period before the remaining connections are
        // closed.
        server.shutdown(3, TimeUnit.SECONDS);
        server = null;
        if (listener != null) {
            listener.onStop(this);
        }
    }

    /**
     * The methods a handler's RequestMapping allows; empty when it declares none.
     */
    static HttpMethod[] allowedMethods(PostHandler handler) {
        // getMethods includes inherited public methods but returns them in no specified order, so
        // when several methods are annotated, which one is used is not fixed.
        for (Method method : handler.getClass().getMethods()) {
            RequestMapping mapping = method.getAnnotation(RequestMapping.class);
            if (mapping != null) {
                return mapping.method();
            }
        }
        return new HttpMethod[0];
    }

    private class Dispatcher implements HttpRequestHandler {

        @Override
        public void handle(HttpRequest request, HttpResponse response, HttpContext context)
                throws HttpException, IOException {
            // The query is cut off before the lookup, e.g. "/a?x=1" becomes "/a"; lookups are
            // exact, so "/a/" would not match "/a".
            String uri = request.getRequestLine().getUri();
            int queryIdx = uri.indexOf('?');
            String path = queryIdx == -1 ? uri : uri.substring(0, queryIdx);
            HttpMethod method;
            try {
                method = HttpMethod.reverse(request.getRequestLine().getMethod());
            } catch (IllegalArgumentException e) {
                // A method name that reverse rejects gets 501 before any handler or file is looked
                // at.
                response.setStatusCode(HttpStatus.SC_NOT_IMPLEMENTED);
                return;
            }
            PostHandler handler = handlers.get(path);
            if (handler != null) {
                HttpMethod[] allowed = allowedMethods(handler);
                // No declared methods means any method is accepted; e.g. with allowed {GET, POST},
                // a PUT leaves accepted false and gets 405.
                boolean accepted = allowed.length == 0;
                for (HttpMethod m : allowed) {
                    accepted |= m == method;
                }
                if (!accepted) {
                    response.setStatusCode(HttpStatus.SC_METHOD_NOT_ALLOWED);
                    return;
                }
                try {
                    handler.handle(request, response, context);
                } catch (RuntimeException e) {
                    // Only runtime exceptions become a 500 with the exception text as a plain-text
                    // body; HttpException and IOException from the handler propagate to HttpCore.
                    response.setStatusCode(HttpStatus.SC_INTERNAL_SERVER_ERROR);
                    response.setEntity(new StringEntity(String.valueOf(e), ContentType.TEXT_PLAIN));
                }
                return;
            }
            File file = null;
            // Only GET and HEAD reach the store, so a POST to a path with no handler gets 404, not
            // 405.
            if (staticFiles != null && (method == HttpMethod.GET || method == HttpMethod.HEAD)) {
                file = staticFiles.getFile(path);
            }
            if (file == null) {
                response.setStatusCode(HttpStatus.SC_NOT_FOUND);
                return;
            }
            response.setStatusCode(HttpStatus.SC_OK);
            // The content type is derived by StaticFileStore.getMimeType from the file's path, not
            // from the request path.
            response.setEntity(new FileEntity(file, ContentType.create(StaticFileStore.getMimeType(file.getPath()))));
        }
    }
}
