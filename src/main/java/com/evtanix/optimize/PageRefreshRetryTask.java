/*
 * Runnable whose run calls PushMessagePage.refresh for the page given at construction.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessagePage;

public class PageRefreshRetryTask implements Runnable {
	final PushMessagePage page;
	
	public PageRefreshRetryTask(PushMessagePage _page) {
		page= _page;
	}
	
	@Override
	public void run() {
		PushMessagePage.refresh(page);
	}
}
