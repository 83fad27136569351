package com.evtanix.optimize;

/**
 * Told when a browser page has finished loading.
 */
public interface LoadFinishedListener
{
	void onLoadFinished(Object result);
}
