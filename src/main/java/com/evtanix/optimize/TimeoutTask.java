package com.evtanix.optimize;

import java.util.TimerTask;

/**
 * The server didn't answer a stock search in time: its request is dropped and the local stock table
 * is searched instead.
 */
public class TimeoutTask extends TimerTask
{
	private final StockListAdapter adapter;

	public TimeoutTask(StockListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void run()
	{
		adapter.clearPendingRequests();
		adapter.isLoading = false;
		adapter.queryAndSendMessage(adapter.searchKey);
	}
}
