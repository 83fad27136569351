/*
 * Runnable that sends a prepared price-change body for PriceChangeRequestClient, fetching the
 * client's request id when it runs rather than when it is built.
 */
package com.evtanix.optimize;

class PriceChangeRequestTask implements Runnable {
	final PriceChangeRequestClient client;
	final String content;

	PriceChangeRequestTask(PriceChangeRequestClient client, String content) {
		this.client = client;
		this.content = content;
	}

	@Override
	public void run() {
		MiddlewareProxy.sendRequestFlags(2682, 1804, this.client.getRequestId(), content, true, false);
	}
}
