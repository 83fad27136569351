package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.GGButton;

/**
 * Shows the add or the remove button of the stock bar after the self-selected stocks changed, when
 * the change was for the bar's stock.
 */
public class SelfStockChangeTask implements Runnable
{
	private final GGButton button;
	private final String changedCode;
	private final String stockCode;
	private final boolean added;

	public SelfStockChangeTask(GGButton button, String changedCode, String stockCode, boolean added)
	{
		this.button = button;
		this.changedCode = changedCode;
		this.stockCode = stockCode;
		this.added = added;
	}

	@Override
	public void run()
	{
		if (stockCode == null || !stockCode.equals(changedCode))
		{
			return;
		}
		GGButton.getAddButton(button).setVisibility(added ? View.INVISIBLE : View.VISIBLE);
		GGButton.getSubButton(button).setVisibility(added ? View.VISIBLE : View.INVISIBLE);
	}
}
