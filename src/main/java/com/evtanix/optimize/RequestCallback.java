package com.evtanix.optimize;

/**
 * Receives the result of AbstractRequest.execute on the main thread: onSuccess for a 2xx status,
 * onFailure otherwise (code -1 when no response arrived).
 */
public abstract class RequestCallback<T> {
    public abstract void onSuccess(int statusCode, HttpResult<T> httpResponse);

    public abstract void onFailure(int statusCode, HttpResult<T> httpResponse);
}
