package com.evtanix.optimize;

/**
 * Receives the result of a GetCacheRequest on the main thread.
 */
public interface ResponseListener {
    /** A 2xx response, or a fresh cached copy (code 200) when fromCache is true. */
    void onSuccess(int code, String body, boolean fromCache);

    /** Any other status, or -1 when no response arrived. */
    void onFailure(int code);
}
