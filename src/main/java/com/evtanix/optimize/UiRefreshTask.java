/*
 * Runs on the list's handler after a load: it ends the refresh, notifies the adapter and updates
 * the view state. Only when the list holds messages does it report code 1, with no data, to the
 * forum callback.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessageList;

class UiRefreshTask implements Runnable {
	final PushMessageLoadTask loader;

	UiRefreshTask(PushMessageLoadTask _task) {
		loader = _task;
	}

	@Override
	public void run() {
		loader.list.onRefreshComplete();
		PushMessageList.getAdapter(loader.list).notifyDataSetChanged();
		PushMessageList.updateViewState(loader.list);
		if(PushMessageList.getMessages(loader.list) != null && !PushMessageList.getMessages(loader.list).isEmpty()) {
			if(PushMessageList.getForumCallback(loader.list) != null) {
				PushMessageList.getForumCallback(loader.list).forumDataBack(1,null);
			}
		}
	}
}
