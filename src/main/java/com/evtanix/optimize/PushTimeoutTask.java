/*
 * Timer task whose run posts a TimeoutCallback to the list's handler, moving timeout handling off
 * the Timer thread.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessageList;

import java.util.TimerTask;

public class PushTimeoutTask extends TimerTask {
	final PushMessageList list;

	public PushTimeoutTask(PushMessageList _list) {
		super();
		list = _list;
	}

	@Override
	public void run() {
		PushMessageList.getHandler(list).post(new TimeoutCallback(this));
	}
}
