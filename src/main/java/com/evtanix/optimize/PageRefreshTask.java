/*
 * Runnable that refreshes its page through PushMessagePage.refresh, with the same body as
 * PageRefreshRetryTask.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessagePage;

public class PageRefreshTask implements Runnable {
	final PushMessagePage page;
	
	public PageRefreshTask(PushMessagePage _page) {
		page= _page;
	}
	
	@Override
	public void run() {
		PushMessagePage.refresh(page);
	}
}
