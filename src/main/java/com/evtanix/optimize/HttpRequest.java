package com.evtanix.optimize;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Proxy;

/**
 * What an HttpStack needs to send one request. The TLS settings come from HttpsConfig.
 */
public interface HttpRequest extends HttpsConfig {
    String getUrl();

    /** Null connects directly. */
    Proxy getProxy();

    int getConnectTimeout();

    int getReadTimeout();

    HttpMethod getMethod();

    /** The request's own headers; the stack may add to them before sending. */
    Headers getHeaders();

    /** The number of body bytes sent when the method permits a body. */
    long getContentLength();

    /** Writes the body, getContentLength() bytes, when the method permits one. */
    void writeBody(OutputStream out) throws IOException;
}
