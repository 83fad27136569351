/*
 * Carries a packet from FirstPageReceiver into a Runnable that the receiver queues with the page's
 * post. It then hands the packet to HKStockFirstPage.handleNotice, so the packet must be a
 * NoticeMessage.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKStockFirstPage;

/**
 * 在UI线程中处理应答的提示消息
 */
class FirstPageDataRunnable implements Runnable {

    final FirstPageReceiver receiver;
    final DataPacket packet;

    FirstPageDataRunnable(FirstPageReceiver receiver, DataPacket packet) {
        this.receiver = receiver;
        this.packet = packet;
    }

    @Override
    public void run() {
        HKStockFirstPage.handleNotice(receiver.page, (NoticeMessage) packet);
    }
}
