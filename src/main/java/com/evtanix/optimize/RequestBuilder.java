package com.evtanix.optimize;

import java.io.IOException;
import java.net.Proxy;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * The common part of every request: method, url, tag, headers and timeouts. Timeouts left unset
 * come from the settings given to AppContext2. Requests set no proxy, body or TLS settings, so the
 * connection's defaults apply.
 */
public abstract class RequestBuilder<T extends RequestBuilder<T>> implements HttpRequest {
    private static final String TAG = "RequestBuilder";

    protected final HttpMethod method;
    protected final Headers headers = new Headers();
    protected String url;
    protected Object tag;
    protected int connectTimeout;
    protected int readTimeout;

    public RequestBuilder(HttpMethod method) {
        this.method = method;
    }

    /** Sets both the connect and the read timeout, in milliseconds. */
    @SuppressWarnings("unchecked")
    public T setTimeout(int timeout) {
        this.connectTimeout = timeout;
        this.readTimeout = timeout;
        return (T) this;
    }

    /**
     * Sends the request and reads the whole response. Below API 14, a GET first looks in the cache
     * given to AppContext2 and stores a cacheable 200 response there. Never throws: when no response
     * arrives the result's code is -1.
     */
    HttpResult<String> perform() {
        Cache<CacheEntry> cache = method == HttpMethod.GET ? AppContext2.getSettings().cache : null;
        if (cache != null) {
            CacheEntry entry = cache.readEntry(url);
            if (entry != null && entry.isFreshFor(url)) {
                return new HttpResult<String>(200, new Headers(), entry.getData());
            }
        }
        HttpResult<String> result;
        try {
            HttpResponse response = AppContext2.getSettings().httpStack.performRequest(this);
            result = new StringResponseParser(null, method).parse(response);
        } catch (IOException e) {
            Logger.warn(TAG, method + " " + url + " failed: " + e);
            return new HttpResult<String>(-1, new Headers(), null);
        }
        if (cache != null) {
            CacheEntry entry = CacheEntry.fromResult(url, result);
            if (entry != null) {
                cache.writeEntry(url, entry);
            }
        }
        return result;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HttpMethod getMethod() {
        return method;
    }

    @Override
    public Headers getHeaders() {
        return headers;
    }

    @Override
    public int getConnectTimeout() {
        return connectTimeout > 0 ? connectTimeout : AppContext2.getSettings().connectTimeout;
    }

    @Override
    public int getReadTimeout() {
        return readTimeout > 0 ? readTimeout : AppContext2.getSettings().readTimeout;
    }

    @Override
    public Proxy getProxy() {
        return null;
    }

    @Override
    public long getContentLength() {
        return 0;
    }

    @Override
    public SSLSocketFactory getSocketFactory() {
        return null;
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return null;
    }

    @Override
    public String[] getProtocols() {
        return null;
    }

    @Override
    public String[] getCipherSuites() {
        return null;
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public boolean isDebuggable() {
        return false;
    }
}
