package com.evtanix.android.component.huafu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The base of the trading menu pages, which list their entries in a grid or a list.
 */
public class ListParentPage extends LinearLayout
{
	public ListParentPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
