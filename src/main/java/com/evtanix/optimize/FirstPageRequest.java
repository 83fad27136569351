/*
 * Requests the first page of data for an OptimizeDataRequest. On reply it hands the packet to the
 * owner, stores it as currentPacket and chains a NextPageRequest. In mode 4, a reply that is empty
 * or not an array packet is not parsed. Instead a PageDataRequest is sent, keyed by the settings'
 * fallback cache key.
 */
package com.evtanix.optimize;

public class FirstPageRequest implements RequestClient2 {

    final OptimizeDataRequest owner;

    public FirstPageRequest(OptimizeDataRequest owner) {
        this.owner = owner;
    }

    @Override
    public void request() {
        try {
            // The instance id comes from ClientManager. If no id can be obtained, the exception is
            // printed and no request is sent.
            MiddlewareProxy.sendRequestFlags(2609, 1810, ClientManager.getInstanceId(this), "", true, false);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void receive(DataPacket data) {
        ClientManager.removeClient(this);
        JrykSettings settings = JrykSettings.getInstance();
        // Only mode 4 checks the reply's content. Every other mode parses whatever packet arrived,
        // even an empty or non-array one.
        if (settings.getMode() == 4) {
            if ((data instanceof ArrayPacket) && ((ArrayPacket) data).getRowCount() > 0) {
                owner.parseData(data);
                owner.currentPacket = data;
                NextPageRequest nextPageRequest = new NextPageRequest(owner);
                nextPageRequest.request();
            } else {
                String lsCacheKey = settings.getFallbackCacheKey(true);
                PageDataRequest dataRequest = new PageDataRequest(owner);
                dataRequest.sendRequest(lsCacheKey);
            }
        } else {
            owner.parseData(data);
            owner.currentPacket = data;
            NextPageRequest nextPageRequest = new NextPageRequest(owner);
            nextPageRequest.request();
        }
    }

}
