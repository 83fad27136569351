/*
 * Runs forum action 4 on the message list at the page's current index, then closes the page's
 * popup window.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.push.PushMessageList;
import com.evtanix.android.component.push.PushMessagePage;

public class ForumOpenClickListener implements View.OnClickListener {
	final PushMessagePage page;
	
	public ForumOpenClickListener(PushMessagePage _page) {
		page= _page;
	}
	
	@Override
	public void onClick(View v) {
		((PushMessageList)PushMessagePage.getMessageLists(page).get(PushMessagePage.getCurrentIndex(page))).optForum(4);
		// Runs after optForum, so the popup closes only if that call returns without throwing.
		PushMessagePage.getPopupWindow(page).dismiss();
	}
}
