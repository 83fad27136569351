/*
 * Runs on the list's handler when a request times out: it ends the list's refresh, shows a timeout
 * toast and clears the list's timeout task reference.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessageList;

class TimeoutCallback implements Runnable {
	final PushTimeoutTask timeoutTask;

	TimeoutCallback(PushTimeoutTask _task) {
		timeoutTask = _task;
	}

	@Override
	public void run() {
		timeoutTask.list.onRefreshComplete();
		ToastHelper.makeText(timeoutTask.list.getContext(), "请求超时", 2000, 4).show();
		PushMessageList.setTimeoutTask(timeoutTask.list,null);
	}
}
