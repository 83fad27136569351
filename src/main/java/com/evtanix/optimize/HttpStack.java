package com.evtanix.optimize;

import java.io.IOException;

/**
 * Sends a request and returns the server's response, whose body is read by the caller.
 */
public abstract class HttpStack {
    public abstract HttpResponse performRequest(HttpRequest request) throws IOException;
}
