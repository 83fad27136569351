/*
 * Sends the paged data query for an OptimizeDataRequest and feeds the reply back into it. The
 * query is a ctrlcount/ctrlid/ctrlvalue block that puts the cache key into both controls and asks
 * for 40 rows. A non-empty array reply is parsed directly. Otherwise a cached packet from the
 * owner replaces it when the settings still count it as valid. Either way, parsing is followed by
 * storing currentPacket and a NextPageRequest.
 */
package com.evtanix.optimize;

public class PageDataRequest implements RequestClient2 {
    final OptimizeDataRequest owner;

    public PageDataRequest(OptimizeDataRequest owner) {
        this.owner = owner;
    }

    @Override
    public void request() {
    }

    public void sendRequest(String lsCacheKey) {
        StringBuilder builder = new StringBuilder();
        builder.append("ctrlcount=2").append("\r\nctrlid_0=36633").append("\r\nctrlvalue_0=")
                .append(lsCacheKey).append("\r\nctrlid_1=36634").append("\r\nctrlvalue_1=")
                .append(lsCacheKey).append("\r\nreqctrl=4223").append("\r\nrowcount=40")
                .append("\r\n");
        // A stored value of 0, which is also the default when the setting is missing, sends the
        // plain request. Any other value uses the flagged variant.
        if (MiddlewareProxy.getSettingsStoreRef().getInt("wt_firstpage_data_request_inbg", 0) == 0) {
            MiddlewareProxy.sendRequest(2611, 1824, getRequestId(), builder.toString());
        } else {
            MiddlewareProxy.sendRequestFlags(2611, 1824, getRequestId(), builder.toString(), true, false);
        }
    }

    /**
     * Returns -1 when ClientManager cannot supply an id, and the request is still sent with that
     * value.
     */
    private int getRequestId() {
        int i = -1;
        try {
            i = ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
        return i;
    }

    @Override
    public void receive(DataPacket data) {
        ClientManager.removeClient(this);
        if ((data instanceof ArrayPacket) && ((ArrayPacket) data).getRowCount() > 0) {
            owner.parseData(data);
            owner.currentPacket = data;
            NextPageRequest nextPageRequest = new NextPageRequest(owner);
            nextPageRequest.request();
        } else {
            JrykSettings settings = JrykSettings.getInstance();
            // 无有效数据时，在缓存未过期的情况下改用缓存数据
            DataPacket packetTo = data;
            CachedPacket cachedPacket = owner.getPendingPacket();
            // The cached packet is used only if it holds an ArrayPacket. Its update time is
            // checked against the rule for the enabled state or the one for the disabled state. If
            // the check fails, the original reply is parsed even though it is empty or not an
            // array.
            if (cachedPacket != null && cachedPacket.getPacket() instanceof ArrayPacket) {
                long hx_updataTime = cachedPacket.getUpdateTime();
                if (settings.isEnabled()) {
                    if (settings.isCacheValidWhenEnabled(hx_updataTime)) {
                        packetTo = cachedPacket.getPacket();
                    }
                } else if (settings.isCacheValidWhenDisabled(hx_updataTime)) {
                    packetTo = cachedPacket.getPacket();
                }
            }
            owner.parseData(packetTo);
            owner.currentPacket = packetTo;
            NextPageRequest nextPageRequest = new NextPageRequest(owner);
            nextPageRequest.request();
        }
    }

}
