package com.evtanix.optimize;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A stock search's main-thread work: message 1 (the command key was typed) shows the function menu,
 * message 6 shows a search's rows, unless a newer key is searched for by then.
 */
public class HandlerCallback extends Handler
{
	private final StockListAdapter adapter;

	public HandlerCallback(StockListAdapter adapter)
	{
		super(Looper.getMainLooper());
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			adapter.showFunctionMenu();
		}
		else if (msg.what == 6)
		{
			String key = msg.getData().getString("bundle_key");
			if (key != null && !key.equals(adapter.searchKey))
			{
				if (msg.obj instanceof Cursor) ((Cursor) msg.obj).close();
				return;
			}
			adapter.isLoading = false;
			adapter.changeCursor((Cursor) msg.obj);
			adapter.updateCursor((Cursor) msg.obj, adapter.searchKey);
			if (adapter.listener != null)
			{
				adapter.listener.onStockListChanged(adapter.searchKey);
			}
		}
	}
}
