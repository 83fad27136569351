package com.evtanix.optimize;

import android.content.DialogInterface;

/**
 * The stock search's function menu: the app's information, the configured addresses, the best servers.
 */
public class MenuClickListener implements DialogInterface.OnClickListener
{
	private final StockListAdapter adapter;

	public MenuClickListener(StockListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (which == 0)
		{
			adapter.showAppInfo();
		}
		else if (which == 1)
		{
			adapter.showConfigDialog();
		}
		else
		{
			adapter.showBestServerList();
		}
	}
}
