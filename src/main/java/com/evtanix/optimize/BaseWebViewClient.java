package com.evtanix.optimize;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.component.Browser;

/**
 * The app's browser client: client.html links open the app's pages through ClientHtmlJumper and
 * tel: links the dialer; other links load in the browser.
 */
public class BaseWebViewClient extends WebViewClient
{
	final Browser browser;

	public BaseWebViewClient(Browser browser)
	{
		this.browser = browser;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		if (url.contains("client.html"))
		{
			ClientHtmlJumper.handleClientHtmlUrl(url, null);
			return true;
		}
		if (url.startsWith("tel:"))
		{
			MiddlewareProxy.dialPhone(url);
			return true;
		}
		return false;
	}
}
