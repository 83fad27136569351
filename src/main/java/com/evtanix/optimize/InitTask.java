package com.evtanix.optimize;

/**
 * Run once at start, off the main thread, after MiddlewareProxy.init: marks the app's start as done.
 */
public class InitTask implements Runnable
{
	@Override
	public void run()
	{
		MiddlewareProxy.setInited(true);
	}
}
