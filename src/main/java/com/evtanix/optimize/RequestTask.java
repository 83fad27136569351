/*
 * Scheduled job from HttpRequestScheduler that logs, then runs the owner's GET for its fixed URL
 * on the scheduler's thread.
 */
package com.evtanix.optimize;

class RequestTask implements Runnable {
	final HttpRequestScheduler owner;
	final String url;
	
	RequestTask(HttpRequestScheduler owner,final String url){
		this.owner = owner;
		this.url = url;
	}
	
	@Override
	public void run() {
		Logger.info("HttpClientKit", "HttpClientRequest");
		this.owner.performRequest(this.url);	
	}

}
