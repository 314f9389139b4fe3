package app.net;

import api.ApiException;
import api.ApiResponse;

@Deprecated
public class ResponseException extends ApiException
{
    private static final long serialVersionUID = -8646722842745617323L;
    /**
     * Keeps the ApiResponse given to the constructor, so callers can read it through getResponse.
     */
    private final ApiResponse response;

    public ResponseException(String message, ApiResponse response)
    {
        super(message);
        this.response = response;
    }

    public ApiResponse getResponse()
    {
        return response;
    }
}
