/*
 * Response callback that passes a request's outcome to the scheduler's current listener: the body
 * on success, or the response's own code on failure.
 */
package com.evtanix.optimize;

class HttpCallback extends RequestCallback<String> {
	final HttpRequestScheduler owner; 
	
	HttpCallback(HttpRequestScheduler owner){
		this.owner = owner;
	}
	
	@Override
	public void onSuccess(int statusCode, HttpResult<String> httpResponse) {
		this.owner.listener.receiveSuccess(httpResponse.getBody());
	}

	@Override
	public void onFailure(int statusCode, HttpResult<String> httpResponse) {
	   this.owner.listener.receiveFail(httpResponse.getCode());
	}
	
}
