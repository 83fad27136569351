package com.evtanix.optimize;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Stream helpers for the HTTP kit.
 */
public class IoUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /** Reads the stream to its end; it is left open. */
    public static byte[] readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }

    /** Decodes the bytes with the named charset; an empty or unknown name decodes as UTF-8. */
    public static String newString(byte[] bytes, String charset) {
        if (!TextUtils.isEmpty(charset)) {
            try {
                return new String(bytes, charset);
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        try {
            return new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
