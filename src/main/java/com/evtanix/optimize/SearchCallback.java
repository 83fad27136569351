package com.evtanix.optimize;

/**
 * The server's answer to a stock search: it stops the wait for it and shows its rows, unless the
 * user has typed another key since.
 */
public class SearchCallback implements RequestListener
{
	private final StockListAdapter adapter;
	private final String searchKey;

	public SearchCallback(StockListAdapter adapter, String searchKey)
	{
		this.adapter = adapter;
		this.searchKey = searchKey;
	}

	@Override
	public void onResponse(DataPacket packet)
	{
		if (!(packet instanceof ArrayPacket) || !searchKey.equals(adapter.searchKey))
		{
			return;
		}
		if (adapter.timerTask != null)
		{
			adapter.timerTask.cancel();
		}
		adapter.parseSearchResult((ArrayPacket) packet, searchKey);
	}
}
