package com.evtanix.android.component.qs.huajin;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.component.CommonBrowserLayout;

/**
 * The ad page: a web page that shows the ad's address under the ad's title.
 */
public class AdBrowser extends CommonBrowserLayout
{
	public AdBrowser(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static BrowserEnity createAdEnity(String title, String url)
	{
		return new BrowserEnity(title, url);
	}
}
