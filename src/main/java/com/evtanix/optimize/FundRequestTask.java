/*
 * Runnable that sends a prepared body for FenjiFundRequestClient, asking the client for its
 * request id only when it runs.
 */
package com.evtanix.optimize;

class FundRequestTask implements Runnable {
	final FenjiFundRequestClient client;
	final String content;

	FundRequestTask(FenjiFundRequestClient client, String content) {
		this.client = client;
		this.content = content;
	}

	@Override
	public void run() {
		MiddlewareProxy.sendRequest(2682, 20541, this.client.getRequestId(), content);
	}
}
