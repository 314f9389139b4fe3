/*
 * Pairs an HttpException message with the HttpResponse given at construction, which getResponse
 * hands to whoever catches it.
 */
package app.net;

import org.apache.http.HttpException;
import org.apache.http.HttpResponse;

@Deprecated
public class ResponseException extends HttpException
{
    private static final long serialVersionUID = -8646722842745617323L;
    private final HttpResponse response;

    public ResponseException(String message, HttpResponse response)
    {
        super(message);
        this.response = response;
    }

    public HttpResponse getResponse()
    {
        return response;
    }
}
