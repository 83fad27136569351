package com.evtanix.optimize;

/**
 * A finished request: the status code, the response headers and the parsed body. The code is -1
 * when no response arrived.
 */
public class HttpResult<T> {
    private final int code;
    private final Headers headers;
    private final T body;

    public HttpResult(int code, Headers headers, T body) {
        this.code = code;
        this.headers = headers;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public Headers getHeaders() {
        return headers;
    }

    public T getBody() {
        return body;
    }

    /** A 2xx status. */
    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }
}
