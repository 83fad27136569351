package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

/**
 * A self-selected stock came or went: the landscape table asks for its list's quotes again.
 */
public class SelfStockChangeTask implements Runnable
{
	private final HangQingSelfcodeTableLandscape table;

	public SelfStockChangeTask(HangQingSelfcodeTableLandscape table)
	{
		this.table = table;
	}

	@Override
	public void run()
	{
		table.request();
	}
}
