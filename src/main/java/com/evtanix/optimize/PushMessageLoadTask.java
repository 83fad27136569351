/*
 * Loads one page of push messages: it restarts the list's timeout timer, picks the URL and params
 * from the list's mode, posts the request, parses the reply and updates paging and load-more
 * state, then posts the list change and UiRefreshTask to the list's handler. When the stored
 * setting is 10000 it also fetches the prompt status for LoadResultCallback.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.push.PushMessageList;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表数据加载
 *         
 */
public class PushMessageLoadTask implements Runnable {
	final PushMessageList list;
	
	public PushMessageLoadTask(PushMessageList _list) {
		list = _list;
	}

	@Override
	public void run() {
		Map<String,String> params;
		String result;
		PushMessageList.stopTimeoutTimer(list);
		PushMessageList.startTimeoutTimer(list);
		try {
			//清空当前的数据
			final boolean clear = PushMessageList.isClearNeeded(list);
			if(clear) {
				// A pending clear resets to page 1 before the request, and the list is emptied on the
				// UI thread when the fetched page arrives, so the fetched page replaces the old data
				// instead of extending it.
				PushMessageList.setPage(list,1);
				PushMessageList.setClearNeeded(list,false);
			}
			PushMessageList.getRequestParams(list).pageNum = PushMessageList.getPage(list)+"";
			// Latest mode uses the list URL with paged list params; otherwise it uses the history
			// URL with forum params, which carry no page number.
			if(PushMessageList.isLatestMode(list)) {
				PushMessageList.setRequestUrl(list,list.getContext().getResources().getString(com.evtanix.plat.android.TaiPingYangSZSecurity.R.string.push_message_url));
				params = PushMessageList.getRequestParams(list).buildListParams();
			} else {
				PushMessageList.setRequestUrl(list,list.getContext().getResources().getString(com.evtanix.plat.android.TaiPingYangSZSecurity.R.string.push_message_url_history));
				params = PushMessageList.getRequestParams(list).buildForumParams();
			}
			Logger.d("PushMessageList","requestURl="+PushMessageList.getRequestUrl(list)+PushMessageList.getPage(list));
			result = RequestFactory.newPostRequest(PushMessageList.getRequestUrl(list)).setType(HttpConstants.DEFAULT_TYPE).setFlag(true).setParams(params).execute();
			final PushMessageResponse response = PushMessageList.parseJsonString(result);
			PushMessageList.setLoadedCount(list,response.getMessages().size());
			if(PushMessageList.getMessages(list) == null) {
				PushMessageList.setMessages(list,new ArrayList<PushMessage>());
			}
			// The stored page advances only while more pages exist: with pageCount 3 and page 2
			// the next run asks for page 3, and at page 3 it stays.
			if(response.getPage().pageCount > PushMessageList.getPage(list)) {
				PushMessageList.increasePage(list);
			}
			//如果成功解析，添加到数组
			if(response != null && response.getMessages().size() > 0) {
				PushMessageList.setHasData(list,true);
			}
			// The messages are only added in the posted Runnable, so the new page is added to the
			// current size by hand; on a clear the old rows don't count. Example: 20 fetched with
			// a clear, totalCount 35, gives 20 and load-more stays on; 20 appended to 20 gives 40,
			// which is at least 35, so it turns off.
			int shownCount = (clear ? 0 : PushMessageList.getMessages(list).size()) + response.getMessages().size();
			//在数据过少的时候，不允许上拉加载
			if(PushMessageList.getLoadedCount(list) < 20 || shownCount >= response.getPage().totalCount) {
				PushMessageList.setLoadMoreEnabled(list,false);
			}
			PushMessageList.stopTimeoutTimer(list);
			final UiRefreshTask refreshTask = new UiRefreshTask(this);
			// Clearing, appending and the UI refresh all run together in this Runnable on the
			// handler's thread, so the data and the notify call change in one step.
			PushMessageList.getHandler(list).post(new Runnable() {
				@Override
				public void run() {
					if(clear) {
						PushMessageList.getMessages(list).clear();
					}
					PushMessageList.getMessages(list).addAll(response.getMessages());
					refreshTask.run();
				}
			});
			//按配置请求提示状态
			int promptParam = MiddlewareProxy.getSettingsStoreRef().getInt("push_show_clear_and_prompt", 0);
			if(promptParam == 10000) {
				PushMessageList.startTimeoutTimer(list);
				result = RequestFactory.newGetRequest(list.getResources().getString(com.evtanix.plat.android.TaiPingYangSZSecurity.R.string.push_message_isprompt_url)).setParams(params).execute();
				PushMessageList.stopTimeoutTimer(list);
				JSONObject resData =  new JSONObject(result);
				if(resData != null) {
					PushMessageList.getPromptInfo(list).result = resData.optInt("r");
				}
				PushMessageList.getHandler(list).post(new LoadResultCallback(this,resData));
			}
		} catch (JSONException e) {
			Logger.d("PushMessageList","json解析错误");
			e.printStackTrace();
		}
	}
}
