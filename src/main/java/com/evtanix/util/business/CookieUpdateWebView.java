package com.evtanix.util.business;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.CookieManager;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.CookieTimeoutHandler;
import com.evtanix.optimize.CookieUpdateWebViewClient;

/**
 * A browser that refreshes the web side's login cookie: it loads the page that sets it, and once the
 * page has loaded its client hands the cookie to the user's config and the main page host. A page
 * that doesn't load within the timeout is told by the timeout handler.
 */
public class CookieUpdateWebView extends Browser
{
	public static final long TIMEOUT = 10000;
	public static final CookieTimeoutHandler timeoutHandler = new CookieTimeoutHandler();

	public CookieUpdateWebView(Context context)
	{
		this(context, null);
	}

	public CookieUpdateWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		isNeedShowProgressbar = false;
		setWebViewClient(new CookieUpdateWebViewClient(this));
	}

	/** Loads the page that sets the cookie, with the timeout running. */
	public void refresh(String url)
	{
		timeoutHandler.removeMessages(1);
		timeoutHandler.sendEmptyMessageDelayed(1, TIMEOUT);
		loadUrl(url);
	}

	/** The cookies the web view holds for its page. */
	public static String getCookie(CookieUpdateWebView webView)
	{
		return CookieManager.getInstance().getCookie(webView.getUrl());
	}
}
