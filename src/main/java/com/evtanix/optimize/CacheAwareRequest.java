package com.evtanix.optimize;

/**
 * A request that tells the HTTP stack how the response cache should treat it.
 */
public interface CacheAwareRequest extends HttpRequest {
    CacheMode getCacheMode();
}
