package com.evtanix.optimize;

import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

/**
 * The self-selected stocks were synced anew: the landscape table starts again from its first column.
 */
public class SyncSuccessTask implements Runnable
{
	private final HangQingSelfcodeTableLandscape table;

	public SyncSuccessTask(HangQingSelfcodeTableLandscape table)
	{
		this.table = table;
	}

	@Override
	public void run()
	{
		table.defaultRequest();
	}
}
