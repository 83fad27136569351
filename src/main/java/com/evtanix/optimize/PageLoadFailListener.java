/*
 * Callback that BrowserWebViewClient calls after it loads the error page for a failed request.
 */
package com.evtanix.optimize;

public interface PageLoadFailListener {
	void onPageLoadFail();
}
