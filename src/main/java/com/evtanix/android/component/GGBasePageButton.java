package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The stock page's price area, which holds the five-level quotes.
 */
public class GGBasePageButton extends LinearLayout
{
	public GGBasePageButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Sets the price area's colours from the theme. */
	public void checkPermissionAndSetStyle()
	{
		setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.global_bg));
	}
}
