/*
 * Home page with an entry grid and a news list. onFinishInflate builds one EntryItem per name from
 * three parallel arrays: names, frame ids and RESOURCEIDS. It then wires up the grid and list
 * adapters and their click listeners, and creates FirstPageHandler around the grid's own entry
 * listener. Each onForeground fetches the news JSON on a TaskExecutor worker, and a fully parsed
 * list goes to the handler as message 100. Static getters and dialog builders let the helper
 * classes reach the page's state and show the login, relogin and no-permission prompts.
 */
package com.evtanix.android.component.xinan;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.optimize.ActionDialogListener;
import com.evtanix.optimize.DismissDialogListener;
import com.evtanix.optimize.EntryGridAdapter;
import com.evtanix.optimize.EntryItem;
import com.evtanix.optimize.EntryItemClickListener;
import com.evtanix.optimize.FirstPageHandler;
import com.evtanix.optimize.JsonUtils;
import com.evtanix.optimize.MenuItemClickListener2;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NewsListAdapter;
import com.evtanix.optimize.NoOpDialogListener;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestFactory;
import com.evtanix.optimize.RequestParams;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The xinan home page: a grid of entries (icon, name, the frame it opens) and the news list (its items'
 * classes need the user's product unless public).
 */
public class FirstPageXiNan extends LinearLayout implements PageLifecycle
{
	/** The entries' icons, by position in the grid. */
	public static final int[] RESOURCEIDS = { R.drawable.hf_gp, R.drawable.hf_kh, R.drawable.hf_licai,
			R.drawable.hf_zjgl, R.drawable.hf_ywbl, R.drawable.hf_asset };

	/**
	 * Null until onFinishInflate runs.
	 */
	private String[] entryNames;

	/**
	 * Kept in grid order: each item's index equals its position and picks its RESOURCEIDS icon.
	 */
	private final List<EntryItem> entryItems = new ArrayList<EntryItem>();

	private NewsListAdapter newsAdapter;

	/**
	 * Set in onFinishInflate and used from the news worker, so requestNews must not run before
	 * inflation.
	 */
	private Handler handler;

	public FirstPageXiNan(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		entryNames = getResources().getStringArray(R.array.xinan_entry_names);
		// The name count drives the loop. frameIds needs at least as many entries, and RESOURCEIDS
		// has six, so a seventh name throws ArrayIndexOutOfBoundsException.
		int[] frameIds = getResources().getIntArray(R.array.xinan_entry_frameids);
		for (int i = 0; i < entryNames.length; i++)
		{
			EntryItem item = new EntryItem(this);
			item.name = entryNames[i];
			item.resource = RESOURCEIDS[i];
			item.frameId = frameIds[i];
			item.index = i;
			entryItems.add(item);
		}
		GridView grid = (GridView) findViewById(R.id.xinan_entry_grid);
		grid.setAdapter(new EntryGridAdapter(this));
		EntryItemClickListener entryListener = new EntryItemClickListener(this);
		grid.setOnItemClickListener(entryListener);
		// The handler gets the same listener instance that the grid uses.
		handler = new FirstPageHandler(this, entryListener);
		newsAdapter = new NewsListAdapter(this);
		ListView news = (ListView) findViewById(R.id.xinan_news_list);
		news.setAdapter(newsAdapter);
		news.setOnItemClickListener(new MenuItemClickListener2(this));
	}

	/** Loads the news list on a worker; the handler shows it (message 100). */
	private void requestNews()
	{
		// Read on the UI thread before the task starts; the Runnable captures only the string.
		final String url = getResources().getString(R.string.xinan_news_url);
		TaskExecutor.getInstance().execute(new Runnable()
		{
			@Override
			public void run()
			{
				// The blocking fetch runs on the worker, off the UI thread.
				String json = RequestFactory.newGetRequest(url).execute();
				List<RequestParams> items = new ArrayList<RequestParams>();
				try
				{
					// Any failure while parsing, including a non-numeric time, drops the whole
					// batch: nothing is sent and the list keeps its old items.
					for (Map<String, String> item : JsonUtils.parseList(json))
					{
						// A missing or empty time becomes 0. For example, "42" gives 42L, and
						// "abc" throws NumberFormatException, which ends the batch.
						String time = item.get("time");
						items.add(new RequestParams(item.get("classid"), item.get("title"),
								time == null || time.length() == 0 ? 0 : Long.parseLong(time)));
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
					return;
				}
				// Only a list that parsed completely reaches the handler; the items travel as the
				// message's obj.
				handler.sendMessage(handler.obtainMessage(100, items));
			}
		});
	}

	public static NewsListAdapter getNewsAdapter(FirstPageXiNan page)
	{
		return page.newsAdapter;
	}

	/** A class anyone may read, without logging in. */
	public boolean isPublicClass(String classId)
	{
		// Reads the resource array on every call and matches with equals, so the comparison is
		// exact and case-sensitive.
		return Arrays.asList(getResources().getStringArray(R.array.xinan_public_classids)).contains(classId);
	}

	public static void showLoginDialog(FirstPageXiNan page)
	{
		new AlertDialog.Builder(page.getContext()).setTitle(R.string.xinan_dialog_title)
				.setMessage(R.string.xinan_login_tip)
				.setPositiveButton(R.string.xinan_login, new ActionDialogListener(page, 2602))
				.setNegativeButton(R.string.xinan_cancel, new DismissDialogListener(page)).show();
	}

	public static void showReloginDialog(FirstPageXiNan page)
	{
		new AlertDialog.Builder(page.getContext()).setTitle(R.string.xinan_dialog_title)
				.setMessage(R.string.xinan_relogin_tip)
				.setPositiveButton(R.string.xinan_login, new ActionDialogListener(page, 2602))
				.setNegativeButton(R.string.xinan_cancel, new DismissDialogListener(page)).show();
	}

	public static void showNoPermissionDialog(FirstPageXiNan page)
	{
		new AlertDialog.Builder(page.getContext()).setTitle(R.string.xinan_dialog_title)
				.setMessage(R.string.xinan_no_permission)
				.setPositiveButton(R.string.xinan_ok, new NoOpDialogListener(page)).show();
	}

	public static String[] getEntryNames(FirstPageXiNan page)
	{
		return page.entryNames;
	}

	public static List<EntryItem> getEntryItems(FirstPageXiNan page)
	{
		return page.entryItems;
	}

	/** Opens the entry's frame. */
	public void onEntryItemClick(EntryItem item)
	{
		// The target is the entry's frame id from xinan_entry_frameids; the first argument is 0,
		// as on the other home pages.
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, item.frameId));
	}

	@Override
	public void lock()
	{
	}

	@Override
	public void unlock()
	{
	}

	@Override
	public void onActivity()
	{
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onForeground()
	{
		// News is fetched again each time the page comes forward, one worker task per call.
		requestNews();
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void onRemove()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
	{
	}
}
