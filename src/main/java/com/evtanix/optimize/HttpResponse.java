package com.evtanix.optimize;

import java.io.IOException;
import java.io.InputStream;

/**
 * A server response as the HttpStack returns it: status, headers and an unread body.
 */
public interface HttpResponse {
    int getCode() throws IOException;

    Headers getHeaders();

    /** The body stream, or null when the response has none. The reader closes it. */
    InputStream getBody() throws IOException;
}
