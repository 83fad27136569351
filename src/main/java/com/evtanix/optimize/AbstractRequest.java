package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;


/**
 * A request that runs in the background and reports to a RequestCallback on the main thread.
 */
public abstract class AbstractRequest<T extends AbstractRequest<T>> extends RequestBuilder<T> {

    public AbstractRequest(HttpMethod method) {
        super(method);
    }

    /** Sends the request on the calling thread: the body of a 2xx response, or null. */
    public String execute() {
        HttpResult<String> result = perform();
        return result.isSuccessful() ? result.getBody() : null;
    }

    /**
     * Sends the request on the TaskExecutor's worker. A 2xx status goes to onSuccess, anything else
     * to onFailure (code -1 when no response arrived).
     */
    public void execute(final RequestCallback<String> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final HttpResult<String> result = perform();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isSuccessful()) {
                            callback.onSuccess(result.getCode(), result);
                        } else {
                            callback.onFailure(result.getCode(), result);
                        }
                    }
                });
            }
        });
    }

    /** Adds the text to the end of the url's path. */
    @SuppressWarnings("unchecked")
    public T appendPath(String path) {
        url = url + path;
        return (T) this;
    }

    /** Adds a query parameter; the value is taken as it is given. */
    public T addParam(String key, String value) {
        return setParams(key + "=" + value);
    }

    /** Adds a query of key=value pairs joined by '&'. */
    @SuppressWarnings("unchecked")
    public T setParams(String query) {
        url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
        return (T) this;
    }
}
