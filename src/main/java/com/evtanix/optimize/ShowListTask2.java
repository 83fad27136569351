/*
 * Hides the page's loading view and shows its content view, the reverse of ShowLoadingTask.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.push.PushMessagePage;

public class ShowListTask2 implements Runnable {
	final PushMessagePage page;
	
	public ShowListTask2(PushMessagePage _page) {
		page= _page;
	}

	@Override
	public void run() {
		PushMessagePage.getLoadingView(page).setVisibility(View.GONE);
		PushMessagePage.getContentView(page).setVisibility(View.VISIBLE);
	}
}
