package com.evtanix.optimize;

/**
 * The HTTP methods the requests use. toString() gives the name sent on the request line.
 */
public enum HttpMethod {
    GET,
    POST,
    DELETE;

    /**
     * POST and DELETE may carry a request body, GET may not.
     */
    public boolean permitsBody() {
        return this == POST || this == DELETE;
    }
}
