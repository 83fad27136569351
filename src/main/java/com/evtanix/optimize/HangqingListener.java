package com.evtanix.optimize;

/**
 * A holdings view that takes the quotes the shared quote manager receives for its stocks.
 */
public interface HangqingListener {
    void handleHangQingData(DataPacket packet);
}
