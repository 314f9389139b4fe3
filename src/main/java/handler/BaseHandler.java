package handler;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;

import view.ResponseView;

/**
 * Base of the web server handlers that answer with a view: serve builds it and handle copies its
 * status and body into the response. A handler that returns no view answers 404.
 */
public abstract class BaseHandler implements PostHandler {

    @Override
    public void handle(HttpRequest httpRequest, HttpResponse httpResponse, HttpContext httpContext)
            throws HttpException, IOException {
        ResponseView view = serve(httpRequest);
        if (view == null) {
            httpResponse.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        httpResponse.setStatusCode(view.getCode());
        if (view.getEntity() != null) {
            httpResponse.setEntity(view.getEntity());
        }
    }

    public abstract ResponseView serve(HttpRequest httpRequest) throws HttpException, IOException;
}
