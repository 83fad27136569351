/*
 * Builds one tab and one PushMessageList per message filter when inflated, and select switches
 * which list and tab are active. Coming to the front posts a loading task and then a startup task.
 * The static helpers at the end let those outside tasks reach the page's views and state, and
 * loadPage either refreshes every list or shows the lists without a fetch. Each list reports back
 * through forumDataBack: code 2 relabels the prompt switch, and any other code posts a task that
 * shows the lists. The forum popup and its switch are held only while the popup is up.
 */
package com.evtanix.android.component.push;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.ForumOpenClickListener;
import com.evtanix.optimize.ForumToggleClickListener;
import com.evtanix.optimize.MessageFilter;
import com.evtanix.optimize.MessageFilterBuilder;
import com.evtanix.optimize.MessageGroup;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PopupCloseClickListener;
import com.evtanix.optimize.PopupDismissListener;
import com.evtanix.optimize.PushMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowListTask2;
import com.evtanix.optimize.ShowLoadingTask;
import com.evtanix.optimize.StartupLoadTask;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The message centre (page 2103): one tab and one PushMessageList for each filter of the message
 * group (unread, all), loaded from the web side each time it comes to the front, with a loading
 * view until the lists have answered. Opened from the notice bar with a list and an index (type-12
 * Bundle), it shows that list under "all" and opens the message at the index first, and fetches
 * only when the Bundle asks (needRequest). The title's
 * button opens the forum popup: its switch turns the forum's prompting on or off.
 */
public class PushMessagePage extends LinearLayout
		implements PageLifecycle, ComponentContainer2, PopupWindow.OnDismissListener, PushMessageList.ForumCallback
{
	/**
	 * Parallel to tabs: position i holds the list whose tab is tabs[i], and select and
	 * currentIndex use that same index.
	 */
	private final ArrayList<PushMessageList> messageLists = new ArrayList<PushMessageList>();
	private final ArrayList<TextView> tabs = new ArrayList<TextView>();
	private View loadingView;
	private View contentView;
	/**
	 * Non-null only while the forum popup is shown; onDismiss sets it back to null.
	 */
	private PopupWindow popupWindow;
	/**
	 * The popup's switch label, null when no popup is shown; forumDataBack checks for that before
	 * relabelling it.
	 */
	private TextView switchTextView;
	private int currentIndex;
	/**
	 * Becomes 1 when parseRuntimeParam sees a type-12 Bundle; loadPage sets it back to 0.
	 */
	private int startMode;
	/**
	 * The Bundle from the notice bar, or null when the page was not opened with one.
	 */
	private Bundle startBundle;
	/**
	 * Whether the forum prompts, taken from the last code-2 answer; it picks the switch's label.
	 */
	private boolean promptOn;

	public PushMessagePage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		loadingView = findViewById(R.id.push_loading);
		contentView = findViewById(R.id.push_content);
		LinearLayout tabBar = (LinearLayout) findViewById(R.id.push_tabs);
		FrameLayout lists = (FrameLayout) findViewById(R.id.push_lists);
		// The builder yields groups of filters, and each filter becomes one tab and one list, in
		// group order.
		MessageFilterBuilder builder = new MessageFilterBuilder(this);
		builder.buildFilters();
		for (MessageGroup group : builder.getGroups())
		{
			for (MessageFilter filter : group.getItems())
			{
				// Taken before the list is added, so the tab selects the list added below at the
				// same position: the second filter gets index 1.
				final int index = messageLists.size();
				TextView tab = new TextView(getContext());
				tab.setText(filter.getLabel());
				tab.setPadding(24, 24, 24, 24);
				tab.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						select(index);
					}
				});
				// Zero width with weight 1 spreads the tabs evenly across the bar.
				tabBar.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				tabs.add(tab);
				PushMessageList list = new PushMessageList(getContext());
				list.setFilter(filter);
				list.setForumCallback(this);
				// All lists share one empty view, and updateViewState on the selected list decides
				// whether it shows.
				list.setEmptyMessageView(findViewById(R.id.push_empty));
				lists.addView(list);
				messageLists.add(list);
			}
		}
		// Starts on the first tab, which needs at least one filter because select reads that
		// position.
		select(0);
	}

	private void select(int index)
	{
		currentIndex = index;
		// Only the chosen list stays visible and only its tab is red.
		for (int i = 0; i < messageLists.size(); i++)
		{
			messageLists.get(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
			tabs.get(i).setTextColor(ThemeUtils.getColor(getContext(), i == index ? R.color.new_red : R.color.text_dark_color));
		}
		// Resets the shared empty view and the footer for the chosen list, since they may still
		// reflect the list shown before.
		PushMessageList.updateViewState(messageLists.get(index));
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
		// Any other param leaves startMode and startBundle as they were.
		if (param.getType() == 12 && param.getValue() instanceof Bundle)
		{
			startMode = 1;
			startBundle = (Bundle) param.getValue();
		}
	}

	@Override
	public void onForeground()
	{
		// Posted runnables run in order on the UI thread, so the loading view is up before the
		// startup load runs with its ShowListTask2.
		post(new ShowLoadingTask(this));
		post(new StartupLoadTask(this, new ShowListTask2(this)));
	}

	@Override
	public void forumDataBack(int code, JSONObject json)
	{
		// In code 2 the JSON field r equals 1 when prompting is on.
		if (code == 2)
		{
			promptOn = json.optInt("r") == 1;
			if (switchTextView != null)
			{
				switchTextView.setText(switchText());
			}
		}
		else
		{
			// Codes 0 and 1 redraw the lists, so each list's finished fetch leads to this post.
			post(new ShowListTask2(this));
		}
	}

	private String switchText()
	{
		return promptOn ? "关闭提醒" : "开启提醒";
	}

	@Override
	public TitleStruct getTitleStruct()
	{
		// Builds a fresh title button on each call; a tap opens the forum popup under it.
		TextView forum = new TextView(getContext());
		forum.setText("设置");
		forum.setTextColor(ThemeUtils.getColor(getContext(), R.color.title_text));
		forum.setPadding(24, 0, 24, 0);
		forum.setGravity(android.view.Gravity.CENTER_VERTICAL);
		forum.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showPopup(v);
			}
		});
		TitleStruct title = new TitleStruct();
		title.setRightView(forum);
		return title;
	}

	private void showPopup(View anchor)
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.push_message_popup, null);
		// Kept in a field so a code-2 answer that arrives while the popup is open can relabel the
		// switch.
		switchTextView = (TextView) view.findViewById(R.id.push_forum_switch);
		switchTextView.setText(switchText());
		switchTextView.setOnClickListener(new ForumToggleClickListener(this));
		view.findViewById(R.id.push_forum_open).setOnClickListener(new ForumOpenClickListener(this));
		view.findViewById(R.id.push_popup_close).setOnClickListener(new PopupCloseClickListener(this));
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		popupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onDismiss()
	{
		// Dropping both references means a later code-2 answer no longer touches a closed popup.
		popupWindow = null;
		switchTextView = null;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return false;
	}

	@Override
	public void onBackground()
	{
		// Leaving the page closes an open popup.
		if (popupWindow != null)
		{
			popupWindow.dismiss();
		}
	}

	@Override
	public void onRemove()
	{
	}

	@Override
	public boolean onMenuItemSelected(MenuItem item)
	{
		return false;
	}

	@Override
	public void onComponentContainerForeground()
	{
	}

	@Override
	public void onComponentContainerBackground()
	{
	}

	@Override
	public void onComponentContainerRemove()
	{
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	// 供外部任务访问页面内部状态的转发方法
	public static View getContentView(PushMessagePage page)
	{
		return page.contentView;
	}

	public static View getLoadingView(PushMessagePage page)
	{
		return page.loadingView;
	}

	public static int getCurrentIndex(PushMessagePage page)
	{
		return page.currentIndex;
	}

	public static ArrayList<PushMessageList> getMessageLists(PushMessagePage page)
	{
		return page.messageLists;
	}

	public static PopupWindow getPopupWindow(PushMessagePage page)
	{
		return page.popupWindow;
	}

	public static TextView getSwitchTextView(PushMessagePage page)
	{
		return page.switchTextView;
	}

	public static int getStartMode(PushMessagePage page)
	{
		return page.startMode;
	}

	/** Shows the list the page was opened with under "all" and opens the message at its index. */
	@SuppressWarnings("unchecked")
	public static void initPage(PushMessagePage page)
	{
		// The list from the Bundle is used as it is; a missing one becomes an empty list.
		ArrayList<PushMessage> given = (ArrayList<PushMessage>) page.startBundle.getSerializable("list");
		// The last list built is the one that receives the given messages.
		PushMessageList all = page.messageLists.get(page.messageLists.size() - 1);
		PushMessageList.setMessages(all, given == null ? new ArrayList<PushMessage>() : given);
		// The adapter must be told because the list's message list was swapped.
		PushMessageList.getAdapter(all).notifyDataSetChanged();
		// Selected before the click, so the list that opens the message is the one shown.
		page.select(page.messageLists.size() - 1);
		// getInt gives 0 when no index is stored, so the first message opens then.
		int index = page.startBundle.getInt("index");
		// The size check keeps onItemClick's messages.get(position) in range.
		if (given != null && index >= 0 && index < given.size())
		{
			// With a null view this reaches the list's onItemClick, which marks the message read
			// and opens its page.
			all.performItemClick(null, index, index);
		}
	}

	/**
	 * Fetches every list from the web side, unless the page was opened with a list that needs no
	 * request (no needRequest in its Bundle); later returns are plain ones.
	 */
	public static void loadPage(PushMessagePage page)
	{
		// Cleared first, whichever branch runs below.
		page.startMode = 0;
		// getBoolean reads false when needRequest is absent, so a notice-bar start skips fetching
		// unless its Bundle asks for it.
		if (page.startBundle != null && !page.startBundle.getBoolean("needRequest"))
		{
			page.post(new ShowListTask2(page));
			return;
		}
		// Each list fetches on its own and reports back through forumDataBack.
		for (PushMessageList list : page.messageLists)
		{
			list.refresh();
		}
	}

	/** Fetches the list in front again. */
	public static void refresh(PushMessagePage page)
	{
		// Only the list at currentIndex fetches again.
		page.messageLists.get(page.currentIndex).refresh();
	}
}
