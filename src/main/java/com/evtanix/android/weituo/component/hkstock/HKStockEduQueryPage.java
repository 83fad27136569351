/*
 * Shows the HK connect quota as a list of named rows, each filled with the server value under its
 * control id. onPageFinishInflate builds the rows from two resource arrays paired by index.
 * request sends the page's own id once a user is logged in. Replies are passed as messages to an
 * EduQueryHandler: 1 for control data, 2 for no login, 3 for a notice. handleCtrlData writes
 * values into the itemViews map, which is keyed by control id.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ConstructorMarker;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.EduQueryAdapter;
import com.evtanix.optimize.EduQueryHandler;
import com.evtanix.optimize.EduQueryItem;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK connect quota query (额度查询): the rows of R.array.hkstock_edu_names / _ids (id 0 a
 * title), each showing the value the server sends under its control id.
 */
public class HKStockEduQueryPage extends HKBasePage
{
	/**
	 * The handler receives what for an ordinary handler would be the main looper; receive and
	 * request talk to the UI only through its message codes.
	 */
	private final EduQueryHandler handler = new EduQueryHandler(this);
	/**
	 * Maps a control id to the text view that shows its value; it is filled from outside through
	 * getItemViews.
	 */
	private final SparseArray<TextView> itemViews = new SparseArray<TextView>();

	public HKStockEduQueryPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static SparseArray<TextView> getItemViews(HKStockEduQueryPage page)
	{
		return page.itemViews;
	}

	/** Writes each value the server sent into its row. */
	public static void handleCtrlData(HKStockEduQueryPage page, CtrlDataMessage data)
	{
		for (int i = 0; i < page.itemViews.size(); i++)
		{
			String value = data.getCtrlContent(page.itemViews.keyAt(i));
			if (value != null)
			{
				// A null value leaves that row's text as it was, so a reply that omits an id keeps
				// the earlier figure.
				page.itemViews.valueAt(i).setText(value);
			}
		}
	}

	@Override
	public void onPageFinishInflate()
	{
		String[] names = getResources().getStringArray(R.array.hkstock_edu_names);
		int[] ids = getResources().getIntArray(R.array.hkstock_edu_ids);
		EduQueryItem[] items = new EduQueryItem[names.length];
		for (int i = 0; i < names.length; i++)
		{
			// The ids array must be at least as long as names, or indexing it throws; the two
			// arrays pair by position.
			items[i] = new EduQueryItem(this, names[i], ids[i]);
		}
		EduQueryAdapter adapter = new EduQueryAdapter(this, (ConstructorMarker) null);
		adapter.setItems(items);
		((ListView) findViewById(R.id.hk_edu_list)).setAdapter(adapter);
	}

	@Override
	public void request()
	{
		HgtStockInfo user = MiddlewareProxy.getUserConfig();
		// Without a logged-in user no request goes out; message 2 goes to the handler instead.
		if (user == null || !user.isLoggedIn())
		{
			handler.sendEmptyMessage(2);
			return;
		}
		// pageId is set in onForeground, so before the page first shows it is still 0.
		send(pageId, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof CtrlDataMessage)
		{
			handler.obtainMessage(1, packet).sendToTarget();
		}
		else if (packet instanceof NoticeMessage)
		{
			handler.obtainMessage(3, packet).sendToTarget();
		}
	}
}
