package com.evtanix.android.component.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.optimize.MessageFilter;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageInfo;
import com.evtanix.optimize.PushMessage;
import com.evtanix.optimize.PushMessageAdapter;
import com.evtanix.optimize.PushMessageLoadTask;
import com.evtanix.optimize.PushMessageResponse;
import com.evtanix.optimize.PushTimeoutTask;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RequestFactory;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

/**
 * One list of the user's push messages, fetched page by page (20 a page) from the broker's web side:
 * in latest mode the messages of the last three months, otherwise the messages of one forum ("0"
 * the unread ones). Scrolling to its end fetches the next page while there are more; a tap opens a
 * message's page. A fetch that takes more than 10 s is told as timed out.
 */
public class PushMessageList extends ListView implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener
{
	/** What a fetch sends: the user's phone, the start date or the forum, and the page. */
	public static class RequestParams
	{
		public String phone;
		public String startTime;
		public String forumId;
		public String pageNum = "1";
		public String pageSize = "20";

		/** The latest messages' parameters; null without a phone or a start date. */
		public Map<String, String> buildListParams()
		{
			if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(startTime))
			{
				return null;
			}
			Map<String, String> params = page();
			params.put("starttime", startTime);
			return params;
		}

		/** A forum's parameters; null without a phone. */
		public Map<String, String> buildForumParams()
		{
			if (TextUtils.isEmpty(phone))
			{
				return null;
			}
			Map<String, String> params = page();
			params.put("forumid", forumId);
			return params;
		}

		private Map<String, String> page()
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("phone", phone);
			params.put("page.size", pageSize);
			params.put("page.page", pageNum);
			return params;
		}
	}

	/** Whether the forum tells its new messages (result 1) or not (0), as the web side said. */
	public static class PromptInfo
	{
		public int result;
	}

	/**
	 * Told how a fetch went: 0 it ended, 1 the list has messages, 2 the forum's prompt state
	 * (JSON with r).
	 */
	public interface ForumCallback
	{
		void forumDataBack(int code, JSONObject json);
	}

	private static final long TIMEOUT = 10000;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final RequestParams requestParams = new RequestParams();
	private final PromptInfo promptInfo = new PromptInfo();
	private final PushMessageAdapter adapter;
	private final TextView footer;
	private ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
	private int page = 1;
	private int loadedCount;
	private boolean clearNeeded;
	private boolean latestMode;
	private boolean hasData;
	private boolean loadMoreEnabled;
	private boolean loading;
	private String requestUrl;
	private ForumCallback forumCallback;
	private PushTimeoutTask timeoutTask;
	private Timer timer;
	private View emptyView;

	public PushMessageList(Context context)
	{
		this(context, null);
	}

	public PushMessageList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		footer = new TextView(context);
		footer.setText("加载更多");
		footer.setPadding(24, 24, 24, 24);
		addFooterView(footer, null, false);
		footer.setVisibility(View.GONE);
		adapter = new PushMessageAdapter(this, context);
		setAdapter(adapter);
		setOnItemClickListener(this);
		setOnScrollListener(this);
	}

	/** Shows the filter's messages: forum "-1" the latest ones, another forum its own. */
	public void setFilter(MessageFilter filter)
	{
		requestParams.forumId = filter.getForumId();
		latestMode = "-1".equals(filter.getForumId());
	}

	public void setForumCallback(ForumCallback callback)
	{
		forumCallback = callback;
	}

	/** The view shown in the list's place while it has no messages. */
	public void setEmptyMessageView(View view)
	{
		emptyView = view;
	}

	/** Fetches the first page again, for the logged-in user's phone; scrolling to its end fetches the next. */
	public void refresh()
	{
		TradeStatus status = MiddlewareProxy.getUserSession();
		requestParams.phone = status == null ? null : status.getMobile();
		Calendar start = Calendar.getInstance();
		start.add(Calendar.MONTH, -3);
		requestParams.startTime = TextUtil.formatDate(start.getTimeInMillis(), "yyyyMMdd");
		clearNeeded = true;
		hasData = false;
		loadMoreEnabled = true;
		load();
	}

	private void load()
	{
		loading = true;
		footer.setText("加载中");
		TaskExecutor.getInstance().execute(new PushMessageLoadTask(this));
	}

	/**
	 * Forum actions: 4 fetches again; 5 asks the web side to tell the forum's new messages, 6 to
	 * stop, then fetches again.
	 */
	public void optForum(int action)
	{
		final Map<String, String> params = requestParams.buildForumParams();
		if ((action == 5 || action == 6) && params != null)
		{
			params.put("prompt", action == 5 ? "1" : "0");
			final String url = getResources().getString(R.string.push_message_isprompt_url);
			TaskExecutor.getInstance().execute(new Runnable()
			{
				@Override
				public void run()
				{
					RequestFactory.newGetRequest(url).setParams(params).execute();
				}
			});
		}
		refresh();
	}

	/** The fetch ended, answered or timed out. */
	public void onRefreshComplete()
	{
		loading = false;
		footer.setText("加载更多");
		if (forumCallback != null)
		{
			forumCallback.forumDataBack(0, null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		PushMessage message = messages.get(position);
		message.setRead(1);
		adapter.notifyDataSetChanged();
		TradeRequest request = new TradeRequest(1, 2804);
		request.setParam(new RequestParam(19, CommonBrowserLayout.createCommonBrowserEnity(message.getTitle(),
				message.getDetailUrl())));
		MiddlewareProxy.sendRequestInfo(request);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if (loadMoreEnabled && !loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
		{
			load();
		}
	}

	/**
	 * The messages and pages of the web side's JSON answer: {page: {pageCount, totalCount}, hint,
	 * messages: [{id, title, time (ms), read, content, detailurl, source, forumid, forumname}]}.
	 */
	public static PushMessageResponse parseJsonString(String json) throws JSONException
	{
		if (json == null)
		{
			throw new JSONException("no answer");
		}
		JSONObject answer = new JSONObject(json);
		PushMessageResponse response = new PushMessageResponse();
		PageInfo pageInfo = new PageInfo();
		JSONObject pageJson = answer.optJSONObject("page");
		if (pageJson != null)
		{
			pageInfo.pageCount = pageJson.optInt("pageCount");
			pageInfo.totalCount = pageJson.optInt("totalCount");
		}
		response.setPage(pageInfo);
		response.setHint(answer.optString("hint"));
		ArrayList<PushMessage> list = new ArrayList<PushMessage>();
		JSONArray items = answer.optJSONArray("messages");
		for (int i = 0; items != null && i < items.length(); i++)
		{
			JSONObject item = items.getJSONObject(i);
			PushMessage message = new PushMessage();
			message.setMessageId(item.optString("id"));
			message.setTitle(item.optString("title"));
			message.setTime(item.optLong("time"));
			message.setRead(item.optInt("read"));
			message.setContent(item.optString("content"));
			message.setDetailUrl(item.optString("detailurl"));
			message.setSource(item.optString("source"));
			message.setForumId(item.optString("forumid"));
			message.setForumName(item.optString("forumname"));
			list.add(message);
		}
		response.setMessages(list);
		return response;
	}

	// 供外部任务访问列表内部状态的转发方法
	public static ArrayList<PushMessage> getMessages(PushMessageList list)
	{
		return list.messages;
	}

	public static void setMessages(PushMessageList list, ArrayList<PushMessage> messages)
	{
		list.messages = messages;
	}

	public static int getPage(PushMessageList list)
	{
		return list.page;
	}

	public static void setPage(PushMessageList list, int page)
	{
		list.page = page;
	}

	public static void increasePage(PushMessageList list)
	{
		list.page++;
	}

	public static int getLoadedCount(PushMessageList list)
	{
		return list.loadedCount;
	}

	public static void setLoadedCount(PushMessageList list, int count)
	{
		list.loadedCount = count;
	}

	public static boolean isClearNeeded(PushMessageList list)
	{
		return list.clearNeeded;
	}

	public static void setClearNeeded(PushMessageList list, boolean clear)
	{
		list.clearNeeded = clear;
	}

	public static boolean isLatestMode(PushMessageList list)
	{
		return list.latestMode;
	}

	public static String getRequestUrl(PushMessageList list)
	{
		return list.requestUrl;
	}

	public static void setRequestUrl(PushMessageList list, String url)
	{
		list.requestUrl = url;
	}

	public static RequestParams getRequestParams(PushMessageList list)
	{
		return list.requestParams;
	}

	public static PromptInfo getPromptInfo(PushMessageList list)
	{
		return list.promptInfo;
	}

	public static ForumCallback getForumCallback(PushMessageList list)
	{
		return list.forumCallback;
	}

	public static PushMessageAdapter getAdapter(PushMessageList list)
	{
		return list.adapter;
	}

	public static Handler getHandler(PushMessageList list)
	{
		return list.handler;
	}

	public static void setHasData(PushMessageList list, boolean hasData)
	{
		list.hasData = hasData;
	}

	/** Whether scrolling to the end fetches the next page; the footer shows while it does. */
	public static void setLoadMoreEnabled(PushMessageList list, boolean enabled)
	{
		list.loadMoreEnabled = enabled;
	}

	public static void setTimeoutTask(PushMessageList list, PushTimeoutTask task)
	{
		list.timeoutTask = task;
	}

	public static synchronized void startTimeoutTimer(PushMessageList list)
	{
		list.timeoutTask = new PushTimeoutTask(list);
		list.timer = new Timer(true);
		list.timer.schedule(list.timeoutTask, TIMEOUT);
	}

	public static synchronized void stopTimeoutTimer(PushMessageList list)
	{
		if (list.timer != null)
		{
			list.timer.cancel();
			list.timer = null;
		}
		list.timeoutTask = null;
	}

	/** Shows the list, or its empty view when it has no messages, and the footer while there are more. */
	public static void updateViewState(PushMessageList list)
	{
		boolean empty = list.messages.isEmpty() && !list.hasData;
		list.setVisibility(empty ? View.GONE : View.VISIBLE);
		if (list.emptyView != null)
		{
			list.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
		}
		list.footer.setVisibility(list.loadMoreEnabled ? View.VISIBLE : View.GONE);
	}
}
