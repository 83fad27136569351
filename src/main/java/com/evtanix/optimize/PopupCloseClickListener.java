/*
 * Dismisses the page's popup window on click, and does nothing when the page has no popup.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.push.PushMessagePage;

public class PopupCloseClickListener implements View.OnClickListener {
	final PushMessagePage page;
	
	public PopupCloseClickListener(PushMessagePage _page) {
		page= _page;
	}
	
	@Override
	public void onClick(View v) {
		if(PushMessagePage.getPopupWindow(page) != null) {
			PushMessagePage.getPopupWindow(page).dismiss();
		}
	}
}
