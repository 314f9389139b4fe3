/*
 * Decides whether an HTTP request carries a multipart body, judging by the request class, its
 * method and its Content-Type.
 */
package upload;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;

import java.util.Locale;

import handler.HttpMethod;

/**
 * Request checks for uploads.
 */
public class RequestParser {

    /**
     * True for a request with a body (POST, PUT, PATCH, DELETE) whose Content-Type is multipart/*.
     */
    public static boolean isMultipartRequest(HttpRequest httpRequest) {
        // Only requests parsed as entity-enclosing can have a body at all.
        if (!(httpRequest instanceof HttpEntityEnclosingRequest)) {
            return false;
        }
        if (!HttpMethod.reverse(httpRequest.getRequestLine().getMethod()).allowRequestBody()) {
            return false;
        }
        HttpEntity entity = ((HttpEntityEnclosingRequest) httpRequest).getEntity();
        Header contentType = entity == null ? null : entity.getContentType();
        // The entity's Content-Type wins; the request's first Content-Type header is used only
        // when the entity is absent or has none.
        if (contentType == null || contentType.getValue() == null) {
            contentType = httpRequest.getFirstHeader("Content-Type");
        }
        // Lower-cased with Locale.ROOT, so e.g. "Multipart/Form-Data; boundary=x" matches
        // regardless of the device's locale.
        return contentType != null && contentType.getValue() != null
                && contentType.getValue().toLowerCase(Locale.ROOT).startsWith("multipart/");
    }
}
