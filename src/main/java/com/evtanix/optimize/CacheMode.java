package com.evtanix.optimize;

/**
 * How a CacheAwareRequest asks the platform response cache to treat it. HttpUrlStack turns each mode
 * into a Cache-Control request header.
 */
public enum CacheMode {
    /** Always go to the server and ignore the cached copy ("no-cache"). */
    ONLY_REQUEST_NETWORK,
    /** Only the cached copy; the server is not asked ("only-if-cached"). */
    ONLY_READ_CACHE,
    /** Go to the server and accept no cached copy without revalidating it ("max-age=0"). */
    NONE_CACHE_REQUEST_NETWORK
}
