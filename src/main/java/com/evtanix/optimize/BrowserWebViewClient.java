/*
 * WebView client for a NetWorkHallBrowser that adds page-event hooks on top of BaseWebViewClient.
 * It tells the browser's load listener when a page finishes, switches JavaScript by URL scheme
 * when a page starts, and loads a bundled error page on network errors.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class BrowserWebViewClient extends BaseWebViewClient {
	final NetWorkHallBrowser browser;
	
	public BrowserWebViewClient(final NetWorkHallBrowser browser) {
		super(browser);
		this.browser = browser;
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (NetWorkHallBrowser.getLoadListener(this.browser) != null) {
			NetWorkHallBrowser.getLoadListener(this.browser).onLoadFinished(null);
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		if (!TextUtils.isEmpty(url)) {
			WebSettings setting = this.browser.getSettings();
			if (setting != null && url.startsWith("file://")) {
				setting.setJavaScriptEnabled(false);
			} else {
				setting.setJavaScriptEnabled(true);
			}
		}
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// Codes from -15 to -1 inclusive, such as -2, load the error-page URL and then notify the
		// fail listener; any other code, such as 0, is ignored here.
		if ((errorCode >= -15) && (errorCode <= -1)) {
			String url = this.browser.getResources().getString(R.string.webview_requesterror_url);
			this.browser.loadUrl(url);
			if (NetWorkHallBrowser.getPageLoadFailListener(this.browser) != null) {
				NetWorkHallBrowser.getPageLoadFailListener(this.browser).onPageLoadFail();
			}
		}
	}
}
