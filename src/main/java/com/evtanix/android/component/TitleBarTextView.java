package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A word on a page's title bar that acts as a button.
 */
public class TitleBarTextView extends TextView
{
	public TitleBarTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClickable(true);
	}
}
