/*
 * Sends HTTP requests through HttpURLConnection and wraps the open connection in an
 * HttpUrlResponse. The constructor installs the platform HttpResponseCache on API 14 and up.
 * performRequest copies the request's timeouts, HTTPS factory and verifier, method, headers and
 * cache mode onto the connection. It then connects and writes the body when the method allows one,
 * leaving all reading to the response object. The Connection and Content-Length values are written
 * into the request's own Headers, so the request changes during the call.
 */
package com.evtanix.optimize;

import android.net.http.HttpResponseCache;
import android.os.Build;

import com.evtanix.plat.android.HexinApplication;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class HttpUrlStack extends HttpStack {

    /**
     * Below API 14 nothing is installed, and an install failure is only printed.
     */
    public HttpUrlStack(File dir, long maxSize) {
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                HttpResponseCache.install(dir, maxSize);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public HttpUrlStack(long maxSize) {
        // Uses an "http" subfolder of the application cache directory.
        this(new File(HexinApplication.getInstance().getCacheDir(), "http"), maxSize);
    }

    @Override
    public HttpResponse performRequest(HttpRequest request) throws IOException {
        final URL url = new URL(request.getUrl());
        Proxy proxy = request.getProxy();
        HttpURLConnection connection;
        if (proxy == null){
            connection = (HttpURLConnection) url.openConnection();
        }else {
            connection = (HttpURLConnection) url.openConnection(proxy);
        }

        connection.setConnectTimeout(request.getConnectTimeout());
        connection.setReadTimeout(request.getReadTimeout());
        // Redirects are not followed, so 3xx responses reach the caller as they are.
        connection.setInstanceFollowRedirects(false);
        if (connection instanceof HttpsURLConnection) {
            SSLSocketFactory factory = request.getSocketFactory();
            if (factory != null) {
                ((HttpsURLConnection) connection).setSSLSocketFactory(factory);
            }
            HostnameVerifier verifier = request.getHostnameVerifier();
            if (verifier != null) {
                ((HttpsURLConnection) connection).setHostnameVerifier(verifier);
            }
        }

        connection.setRequestMethod(request.getMethod().toString());

        connection.setDoInput(true);
        boolean permitsOutput = allowsBody(request.getMethod());
        connection.setDoOutput(permitsOutput);

        Headers headers = request.getHeaders();
        List<String> connections = headers.getValues("Connection");
        if (connections == null || connections.size() == 0) {
            // A missing Connection header is filled in: keep-alive above API 19, close on API 19
            // and below.
            headers.setValue("Connection", Build.VERSION.SDK_INT > 19 ? "keep-alive" : "close");
        }

        if (permitsOutput) {
            long contentLength = request.getContentLength();
            // Lengths below Integer.MAX_VALUE use the int overload; for example, 1,000,000 bytes
            // streams with a fixed length. Larger lengths try the long overload by reflection, and
            // fall back to 256 KiB chunks if that fails.
            if (contentLength < Integer.MAX_VALUE) {
                connection.setFixedLengthStreamingMode((int)contentLength);
            } else {
                // The long overload only exists from API 19 on
                if (Build.VERSION.SDK_INT >= 19) {
                    try {
                        Method method = connection.getClass().getMethod("setFixedLengthStreamingMode", long.class);
                        method.invoke(connection, contentLength);
                    } catch (Throwable ignored) {
                        connection.setChunkedStreamingMode(256*1024);
                    }
                } else {
                    connection.setChunkedStreamingMode(256*1024);
                }
            }
            // Added to the headers before the loop below, so it is sent as a request property in
            // both fixed and chunked mode.
            headers.setValue("Content-Length", Long.toString(contentLength));
        }

        Set<Map.Entry<String, String>> entrySet = headers.getMap().entrySet();
        // setRequestProperty replaces any earlier value for the same name, and only the header
        // name is logged.
        for(Map.Entry<String, String> entry : entrySet){
            String name = entry.getKey();
            String value = entry.getValue();
            Logger.d("HttpUrlStack", name);
            connection.setRequestProperty(name, value);
        }

        // Cache modes become Cache-Control directives: no-cache for network only, only-if-cached
        // for cache only, and max-age=0 for the network-first mode. Any other mode adds nothing.
        if (request instanceof CacheAwareRequest) {
            CacheMode mode = ((CacheAwareRequest)request).getCacheMode();
            if (mode == CacheMode.ONLY_REQUEST_NETWORK) {
                connection.addRequestProperty("Cache-Control", "no-cache");
            } else if (mode == CacheMode.ONLY_READ_CACHE) {
                connection.addRequestProperty("Cache-Control", "only-if-cached");
            } else if (mode == CacheMode.NONE_CACHE_REQUEST_NETWORK) {
                connection.addRequestProperty("Cache-Control", "max-age=0");
            }
        }

        // Every header and property must be set before connect, and the body is written after it.
        connection.connect();
        if (permitsOutput) {
            OutputStream out = connection.getOutputStream();
            // If writing the body fails, the stream is closed and the connection dropped before
            // the same exception is rethrown.
            try {
                request.writeBody(out);
            } catch (IOException e) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                connection.disconnect();
                throw e;
            }
            out.close();
        }

        // On success the connection stays open, and the response reads status and body from it.
        return new HttpUrlResponse(connection);
    }

    /**
     * A method whose permitsBody is true yields true. The one exception is DELETE below API 21,
     * which yields false even if its flag is true.
     */
    private boolean allowsBody(HttpMethod method) {
        boolean permitsBody = false;
        if (method.permitsBody()) {
            permitsBody = true;
        }

        // Before API 21 a DELETE request cannot carry a body
        if (Build.VERSION.SDK_INT < 21) {
            if (permitsBody && method != HttpMethod.DELETE) {
                return true;
            } else {
                return false;
            }
        }

        return permitsBody;
    }
}
