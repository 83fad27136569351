package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.StockInfo;

/**
 * A row of the A+H share list; the A share it stands for is its tag.
 */
public class HangQingAHListItemView extends LinearLayout
{
	public HangQingAHListItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public StockInfo getStockInfo()
	{
		return getTag() instanceof StockInfo ? (StockInfo) getTag() : null;
	}
}
