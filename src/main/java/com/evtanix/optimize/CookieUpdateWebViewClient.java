/*
 * Reacts to page loads in a CookieUpdateWebView. When a page finishes, it cancels the pending
 * timeout message 1 and, on the main page host, hands the view's cookie on.
 */
package com.evtanix.optimize;

import android.webkit.WebView;

import com.evtanix.util.business.CookieUpdateWebView;

/**
 * CookieUpdateWebView的页面加载回调
 */
public class CookieUpdateWebViewClient extends BaseWebViewClient {

    final CookieUpdateWebView webView;

    public CookieUpdateWebViewClient(final CookieUpdateWebView webView) {
        super(webView);
        this.webView = webView;
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        Logger.log("CookieUpdateWebView", "onPageFinished " + url);
        // 页面已加载完成，取消超时消息
        CookieUpdateWebView.timeoutHandler.removeMessages(1);
        super.onPageFinished(view, url);
        PageHost pageHost = MiddlewareProxy.getPageHostRef();
        // Only a MainPageHost receives the cookie; the user config copy is set first when the
        // config exists, then the host is notified with success true.
        if (pageHost instanceof MainPageHost) {
            final HgtStockInfo sei = MiddlewareProxy.getUserConfig();
            if (sei != null) {
                sei.setCookie(CookieUpdateWebView.getCookie(webView));
            }
            pageHost.onCookieUpdated(true, CookieUpdateWebView.getCookie(webView));
        }
    }
}
