package com.evtanix.optimize;

/**
 * A reply kept for later, with the time it came.
 */
public class CachedPacket {
    private final DataPacket packet;
    private final long updateTime;

    public CachedPacket(DataPacket packet, long updateTime) {
        this.packet = packet;
        this.updateTime = updateTime;
    }

    public DataPacket getPacket() {
        return packet;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
