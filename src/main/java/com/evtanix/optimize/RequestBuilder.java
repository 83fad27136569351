package com.evtanix.optimize;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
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
    private Map<String, String> params;
    private boolean encodeParams;

    public RequestBuilder(HttpMethod method) {
        this.method = method;
    }

    /**
     * The parameters, sent as the query of a GET and as the form body of a POST. Null values are
     * left out.
     */
    @SuppressWarnings("unchecked")
    public T setParams(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    /** The body's content type, e.g. HttpConstants.DEFAULT_TYPE. */
    @SuppressWarnings("unchecked")
    public T setType(String contentType) {
        headers.setValue("Content-Type", contentType);
        return (T) this;
    }

    /** With true the parameters' names and values are URL-encoded (UTF-8); false sends them as they are. */
    @SuppressWarnings("unchecked")
    public T setFlag(boolean encode) {
        this.encodeParams = encode;
        return (T) this;
    }

    /** The parameters as name=value pairs joined by '&'; "" without any. */
    private String paramText() {
        StringBuilder text = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) continue;
                if (text.length() > 0) text.append('&');
                text.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return text.toString();
    }

    private String encode(String text) {
        if (!encodeParams) return text;
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private byte[] body() {
        try {
            return paramText().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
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
            CacheEntry entry = cache.readEntry(getUrl());
            if (entry != null && entry.isFreshFor(getUrl())) {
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
            CacheEntry entry = CacheEntry.fromResult(getUrl(), result);
            if (entry != null) {
                cache.writeEntry(getUrl(), entry);
            }
        }
        return result;
    }

    @Override
    public String getUrl() {
        String query = method.permitsBody() ? "" : paramText();
        if (query.length() == 0) return url;
        return url + (url.indexOf('?') < 0 ? '?' : '&') + query;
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
        return method.permitsBody() ? body().length : 0;
    }

    @Override
    public void writeBody(OutputStream out) throws IOException {
        out.write(body());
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
