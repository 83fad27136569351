/*
 * Forwards the popup window's dismiss event to the page's onDismiss, so the page reacts whenever
 * its popup closes.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.component.push.PushMessagePage;

public class PopupDismissListener implements PopupWindow.OnDismissListener {
	final PushMessagePage page;
	
	public PopupDismissListener(PushMessagePage _page) {
		page= _page;
	}
	
	@Override
	public void onDismiss() {
		page.onDismiss();
	}
}
