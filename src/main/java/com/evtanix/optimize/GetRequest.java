/*
 * A GET request that stores the given tag and URL.
 */
package com.evtanix.optimize;

public class GetRequest extends AbstractRequest<GetRequest> {

    public GetRequest(Object tag, String url) {
        super(HttpMethod.GET);
        this.url = url;
        this.tag = tag;
    }
}
