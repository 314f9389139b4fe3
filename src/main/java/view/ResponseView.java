package view;

import org.apache.http.HttpEntity;

/**
 * A handler's answer: the status code and an optional body.
 */
public class ResponseView {
    private final int code;
    private final HttpEntity entity;

    public ResponseView(int code, HttpEntity entity) {
        this.code = code;
        this.entity = entity;
    }

    public int getCode() {
        return code;
    }

    public HttpEntity getEntity() {
        return entity;
    }
}
