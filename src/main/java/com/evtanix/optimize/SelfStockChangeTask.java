package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GGButton;
import com.evtanix.android.component.hangqing.HangQingSelfcodeTableLandscape;

/**
 * Run on the UI thread after the self-selected stocks changed. For the stock bar: shows its add or its
 * remove button when the change was for the bar's stock. For the landscape table: asks for its list's
 * quotes again.
 */
public class SelfStockChangeTask implements Runnable
{
	private final GGButton button;
	private final String changedCode;
	private final String stockCode;
	private final boolean added;
	private final HangQingSelfcodeTableLandscape table;

	public SelfStockChangeTask(GGButton button, String changedCode, String stockCode, boolean added)
	{
		this.button = button;
		this.changedCode = changedCode;
		this.stockCode = stockCode;
		this.added = added;
		this.table = null;
	}

	public SelfStockChangeTask(HangQingSelfcodeTableLandscape table)
	{
		this.button = null;
		this.changedCode = null;
		this.stockCode = null;
		this.added = false;
		this.table = table;
	}

	@Override
	public void run()
	{
		if (table != null)
		{
			table.request();
			return;
		}
		if (stockCode == null || !stockCode.equals(changedCode))
		{
			return;
		}
		GGButton.getAddButton(button).setVisibility(added ? View.INVISIBLE : View.VISIBLE);
		GGButton.getSubButton(button).setVisibility(added ? View.VISIBLE : View.INVISIBLE);
	}
}
