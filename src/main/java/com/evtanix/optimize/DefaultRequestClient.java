/*
 * Request client that sends the request for Transaction's default and alternate frame ids only
 * when UserInfoManager has no current user, and passes every reply to the receiver set on the
 * client.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.Transaction;

public class DefaultRequestClient extends BaseRequestClient {
	final Transaction transaction;

	public DefaultRequestClient(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void request() {
		if (UserInfoManager.getInstance().getCurrentUser() == null) {
			try {
				// If no id can be issued, the stack trace is printed and the request still goes
				// out with whatever instanceId already held.
				instanceId = ClientManager.getInstanceId(this);
			} catch (InstanceException e) {
				e.printStackTrace();
			}
			MiddlewareProxy.sendRequest(Transaction.getDefaultFrameId(), Transaction.getAltFrameId(), instanceId, "");
		}
	}

	/** The reply (the market-order strategies) goes to the receiver set on the client. */
	@Override
	public void receive(DataPacket packet) {
		if (dataReceiver != null) {
			dataReceiver.receiveData(packet, this);
		}
	}
}
