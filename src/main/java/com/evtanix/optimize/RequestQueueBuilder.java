package com.evtanix.optimize;

/**
 * The settings every request shares: timeouts in milliseconds, the HttpStack that sends requests,
 * and the response cache (null when the platform cache is used instead).
 */
public class RequestQueueBuilder {
    int connectTimeout;
    int readTimeout;
    HttpStack httpStack;
    Cache<CacheEntry> cache;

    public RequestQueueBuilder connectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    public RequestQueueBuilder readTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    public RequestQueueBuilder httpStack(HttpStack httpStack) {
        this.httpStack = httpStack;
        return this;
    }

    public RequestQueueBuilder cache(Cache<CacheEntry> cache) {
        this.cache = cache;
        return this;
    }
}
