/*
 * Runnable for posting that shows the page's shared static dialog message, passing false as the
 * second argument.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class ShowMsgDialogTask implements Runnable {
	final JDZKhfwXiNan page;
	
	public ShowMsgDialogTask(final JDZKhfwXiNan page){
		this.page = page;
	}
	
	@Override
	public void run() {
		this.page.showMsgDialog(JDZKhfwXiNan.getDialogMessage(), false);
	}
}
