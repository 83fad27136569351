package com.evtanix.optimize;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * The response of a connected HttpURLConnection.
 */
public class HttpUrlResponse implements HttpResponse {
    private final HttpURLConnection connection;

    public HttpUrlResponse(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public int getCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public Headers getHeaders() {
        Headers headers = new Headers();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // The status line is listed under a null name.
            if (entry.getKey() == null) continue;
            for (String value : entry.getValue()) {
                headers.addValue(entry.getKey(), value);
            }
        }
        return headers;
    }

    @Override
    public InputStream getBody() throws IOException {
        // Error statuses (4xx, 5xx) deliver their body on the error stream.
        if (connection.getResponseCode() >= 400) {
            return connection.getErrorStream();
        }
        return connection.getInputStream();
    }
}
