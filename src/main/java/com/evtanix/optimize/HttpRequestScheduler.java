/*
 * Shared scheduler that runs one GET request at a time after a short delay and reports the outcome
 * through a ResultListener. scheduleRequest queues a RequestTask, which calls performRequest, and
 * that request's HttpCallback passes the result to the listener.
 */
package com.evtanix.optimize;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class HttpRequestScheduler {
	ResultListener listener;
	private static HttpRequestScheduler instance;
	private ScheduledFuture<?> future = null;
	private long delayMs = 1;
	private TimeUnit timeUnit = TimeUnit.MILLISECONDS;
	public static HttpRequestScheduler getInstance(){
		if(instance == null){
			synchronized(HttpRequestScheduler.class){
				if(instance == null){
					instance = new HttpRequestScheduler();
				}
			}
		}
		
		return instance;
	}
	
	final void performRequest(String url){
		((GetRequest)(RequestFactory.newGetRequest(url).setTimeout(10000))).execute(new HttpCallback(this)); 
	}
	
	/**
	 * A pending earlier task is cancelled first, so if two calls arrive within the 1 ms delay,
	 * only the second URL is requested.
	 */
	public void scheduleRequest(final String url){
		RequestTask task = new RequestTask(this, url);
		if(future != null){
			TaskExecutor.cancel(future,true);
		}
		future = TaskExecutor.getScheduler().schedule(task, delayMs, timeUnit);
	}
	
	public void setListener(ResultListener listener) {
		this.listener = listener;
	}
}
