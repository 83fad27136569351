/*
 * Runs forum action 5 or 6 on the message list at the page's current index, chosen by the switch
 * label's text, then dismisses the page's popup.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.push.PushMessageList;
import com.evtanix.android.component.push.PushMessagePage;

public class ForumToggleClickListener implements View.OnClickListener {
	final PushMessagePage page;
	
	public ForumToggleClickListener(PushMessagePage _page) {
		page= _page;
	}
	
	@Override
	public void onClick(View v) {
		// A label containing 开 selects action 5; any other label, including an empty one, selects
		// action 6.
		if(PushMessagePage.getSwitchTextView(page).getText().toString().contains("开")) {
			((PushMessageList)PushMessagePage.getMessageLists(page).get(PushMessagePage.getCurrentIndex(page))).optForum(5);
		} else {
			((PushMessageList)PushMessagePage.getMessageLists(page).get(PushMessagePage.getCurrentIndex(page))).optForum(6);
		}
		PushMessagePage.getPopupWindow(page).dismiss();
	}
}
