package com.evtanix.optimize;

import com.evtanix.android.weituo.component.Transaction;

public class DefaultRequestClient extends BaseRequestClient {
	final Transaction transaction;

	public DefaultRequestClient(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void request() {
		// Sends only while no user is logged in, with an empty payload. instanceId comes from
		// BaseRequestClient.
		if (AppContext.getInstance().getUserManager().getCurrentUser() == null) {
			MiddlewareProxy.sendRequest(Transaction.getDefaultFrameId(), Transaction.getAltFrameId(), instanceId, "");
		}
	}
}
