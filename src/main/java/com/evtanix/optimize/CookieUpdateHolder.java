/*
 * Holds one CookieUpdateWebView in a final package-visible field that is set once by the
 * constructor.
 */
package com.evtanix.optimize;

import com.evtanix.util.business.CookieUpdateWebView;

/**
 * 持有CookieUpdateWebView的对象
 */
public final class CookieUpdateHolder {

    final CookieUpdateWebView webView;

    public CookieUpdateHolder(final CookieUpdateWebView webView) {
        this.webView = webView;
    }
}
