/*
 * Runnable that passes its stored packet to the page's static notice handler, cast to
 * NoticeMessage, when it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

public class ApplyResultTask implements Runnable {
	public ApplyResultTask(HKtpsb page, DataPacket dataPacket) {
		this.page = page;

		this.item = dataPacket;
	}

	final HKtpsb page;
	final DataPacket item;

	@Override
	public void run() {
		// The cast throws ClassCastException if the packet given to the constructor is not a
		// NoticeMessage.
		HKtpsb.handleNoticeMessage(this.page, (NoticeMessage) this.item);
	}
}
