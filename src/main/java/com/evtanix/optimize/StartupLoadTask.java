/*
 * Starts a page's data: it initializes the page first when its start mode is 1, then loads it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessagePage;

public class StartupLoadTask implements Runnable {
	final PushMessagePage page;
	
	private StartupLoadTask(PushMessagePage _page) {
		page= _page;
	}
	
	public StartupLoadTask(PushMessagePage _page,ShowListTask2 _task) {
		this(_page);
	}

	@Override
	public void run() {
		if(PushMessagePage.getStartMode(page) == 1) {
			PushMessagePage.initPage(page);
		}
		PushMessagePage.loadPage(page);
	}
}
