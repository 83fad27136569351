/*
 * Static factories for GET, POST and cached GET requests. Each one-argument form passes a null tag
 * to its two-argument form, which constructs the request directly. The returned objects are fresh
 * on every call and are not dispatched here.
 */
package com.evtanix.optimize;

public class RequestFactory {
    public static GetRequest newGetRequest(Object tag, String url) {
        return new GetRequest(tag, url);
    }

    public static GetRequest newGetRequest(String url) {
        return newGetRequest(null, url);
    }

    public static PostRequest newPostRequest(Object tag, String url) {
        return new PostRequest(tag, url);
    }

    public static PostRequest newPostRequest(String url) {
        return newPostRequest(null, url);
    }

    public static GetCacheRequest newGetCacheRequest(Object tag, String url) {
        return new GetCacheRequest(tag, url);
    }

    public static GetCacheRequest newGetCacheRequest(String url) {
        return newGetCacheRequest(null, url);
    }
}
