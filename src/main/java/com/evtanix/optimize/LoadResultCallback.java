/*
 * Posted to the list's handler to pass the prompt-status JSON to the list's forum callback with
 * code 2; it does nothing when no callback is set.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessageList;

import org.json.JSONObject;

class LoadResultCallback implements Runnable {
	final PushMessageLoadTask loader;
	final JSONObject json;

	LoadResultCallback(PushMessageLoadTask _task,JSONObject _json) {
		loader = _task;
		json = _json;
	}

	@Override
	public void run() {
		if(PushMessageList.getForumCallback(loader.list) != null) {
			PushMessageList.getForumCallback(loader.list).forumDataBack(2,json);
		}
	}
}
