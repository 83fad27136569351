/*
 * Shows the page's loading view and hides its content view; ShowListTask2 undoes it.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.push.PushMessagePage;

public class ShowLoadingTask implements Runnable {
	final PushMessagePage page;
	
	public ShowLoadingTask(PushMessagePage _page) {
		page= _page;
	}

	@Override
	public void run() {
		PushMessagePage.getLoadingView(page).setVisibility(View.VISIBLE);
		PushMessagePage.getContentView(page).setVisibility(View.GONE);
	}
}
