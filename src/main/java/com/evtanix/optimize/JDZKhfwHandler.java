/*
 * Message handler for the JDZKhfwXiNan page: message 0 refreshes the page, and message 1 stops
 * user-info monitoring and then clears the page's session; any other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class JDZKhfwHandler extends Handler {
	final JDZKhfwXiNan page;
	
	public JDZKhfwHandler(final JDZKhfwXiNan page){
		this.page = page;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			this.page.refresh();
			break;
		case 1:
			UserInfoManager.getInstance().stopMonitoring();
			JDZKhfwXiNan.onSessionCleared(this.page);
			break;
		}
	}
	
}
