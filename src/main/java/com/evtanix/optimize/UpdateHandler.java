package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.evtanix.android.component.GGDetailPriceTable;

/**
 * Shows the price table's newly received fields on the main thread.
 */
public class UpdateHandler extends Handler
{
	private final GGDetailPriceTable table;

	public UpdateHandler(GGDetailPriceTable table)
	{
		super(Looper.getMainLooper());
		this.table = table;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == GGDetailPriceTable.HANDLER_UPDATE)
		{
			table.refreshPrices();
		}
	}
}
