/*
 * A POST request that stores the given tag and URL.
 */
package com.evtanix.optimize;

public class PostRequest extends AbstractRequest<PostRequest> {


    public PostRequest(Object tag, String url) {
        super(HttpMethod.POST);
        this.url = url;
        this.tag = tag;
    }
}
