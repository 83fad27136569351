package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The headline of a stock index or index future (codes @CN, IF): the same quote as a stock's, with
 * the index's own fields in its layout.
 */
public class GuzhiHeadline extends StockHeadline
{
	public GuzhiHeadline(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
