package com.evtanix.optimize;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response and turns its body into text. With a JSONP callback name, the
 * "name(...)" wrapper around the body is removed.
 */
public abstract class StringBaseParser {
    private static final String TAG = "StringBaseParser";

    protected final String jsonpName;
    protected final HttpMethod method;

    public StringBaseParser(String jsonpName, HttpMethod method) {
        this.jsonpName = jsonpName;
        this.method = method;
    }

    public abstract String parseString(Headers headers, byte[] bytes);

    /** Reads the whole body, closes it and returns the status, headers and text. */
    public HttpResult<String> parse(HttpResponse response) throws IOException {
        int code = response.getCode();
        Headers headers = response.getHeaders();
        byte[] bytes = new byte[0];
        InputStream in = response.getBody();
        if (in != null) {
            try {
                bytes = IoUtils.readFully(in);
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
        Logger.d(TAG, method + " " + code + ", " + bytes.length + " bytes");
        return new HttpResult<String>(code, headers, unwrapJsonp(parseString(headers, bytes)));
    }

    private String unwrapJsonp(String text) {
        if (TextUtils.isEmpty(jsonpName)) return text;
        String trimmed = text.trim();
        if (trimmed.startsWith(jsonpName + "(")) {
            int end = trimmed.lastIndexOf(')');
            if (end > jsonpName.length()) {
                return trimmed.substring(jsonpName.length() + 1, end);
            }
        }
        return text;
    }
}
