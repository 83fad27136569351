/*
 * A GET request that also carries a CacheConfigBuilder, whose directory and name are filled in by
 * its setters before dispatch.
 */
package com.evtanix.optimize;

public class GetCacheRequest extends RequestBuilder<GetCacheRequest> {
    protected ResponseHandler responseHandler;
    protected CacheConfigBuilder cacheConfig;

    public GetCacheRequest(Object tag, String url) {
        super(HttpMethod.GET);
        this.url = url;
        this.tag = tag;
        this.cacheConfig = new CacheConfigBuilder();

    }

    public void execute(ResponseListener listener) {
        RequestDispatcher.dispatch(this, listener);
    }

    /**
     * Both setters write straight into the builder and return this for chaining. Values left unset
     * get defaults when the builder is built.
     */
    public GetCacheRequest setCacheDir(String cacheDir) {
        cacheConfig.cacheDir = cacheDir;
        return this;
    }

    public GetCacheRequest setCacheName(String name) {
        cacheConfig.cacheName = name;
        return this;
    }
}
