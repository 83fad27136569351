package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A web view for the app's web pages, which may show its loading progress.
 */
public class Browser extends WebView
{
	public boolean isNeedShowProgressbar = true;

	public Browser(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
