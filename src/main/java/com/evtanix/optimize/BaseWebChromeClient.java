package com.evtanix.optimize;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.Browser;

/**
 * The app's browser chrome client: it shows the loading progress on the browser's bar.
 */
public class BaseWebChromeClient extends WebChromeClient
{
	final Browser browser;

	public BaseWebChromeClient(Browser browser)
	{
		this.browser = browser;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress)
	{
		browser.showProgress(newProgress);
	}
}
