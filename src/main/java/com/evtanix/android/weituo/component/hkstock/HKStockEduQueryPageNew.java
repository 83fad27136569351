/*
 * Shows the HK connect quota in two lists, Shanghai and Shenzhen, with each row filled by the
 * server value under its control id. onPageFinishInflate builds both lists through setList.
 * request sends the page's id when a user is logged in, and otherwise posts message 2. receive
 * forwards control data as message 1 and notices as message 3 to an EduQueryHandlerNew.
 * handleCtrlData fills both view maps, and handleNotice raises a tip dialog.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.EduQueryAdapterNew;
import com.evtanix.optimize.EduQueryHandlerNew;
import com.evtanix.optimize.EduQueryItemNew;
import com.evtanix.optimize.EduQueryPageNewDismissListener;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The HK connect quota query, new layout: two lists, the Shanghai connect's quota
 * (R.array.hkstock_edu_sh_*) and the Shenzhen connect's (R.array.hkstock_edu_sz_*), each row showing
 * the value the server sends under its control id; the server's messages show in a dialog.
 */
public class HKStockEduQueryPageNew extends HKBasePage
{
	private final EduQueryHandlerNew handler = new EduQueryHandlerNew(this);
	/**
	 * Control id to text view for the Shanghai list; secondItemViews is the same for the Shenzhen
	 * list, and both are filled from outside through their getters.
	 */
	private final SparseArray<TextView> firstItemViews = new SparseArray<TextView>();
	private final SparseArray<TextView> secondItemViews = new SparseArray<TextView>();

	public HKStockEduQueryPageNew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static SparseArray<TextView> getFirstItemViews(HKStockEduQueryPageNew page)
	{
		return page.firstItemViews;
	}

	public static SparseArray<TextView> getSecondItemViews(HKStockEduQueryPageNew page)
	{
		return page.secondItemViews;
	}

	/** Writes each value the server sent into its row of either list. */
	public static void handleCtrlData(HKStockEduQueryPageNew page, CtrlDataMessage data)
	{
		fill(page.firstItemViews, data);
		// Each map is filled from the same reply, so an id present in both lists updates both
		// rows.
		fill(page.secondItemViews, data);
	}

	private static void fill(SparseArray<TextView> views, CtrlDataMessage data)
	{
		for (int i = 0; i < views.size(); i++)
		{
			String value = data.getCtrlContent(views.keyAt(i));
			if (value != null)
			{
				// A null value leaves the row's old text, so only the ids the reply carries
				// change.
				views.valueAt(i).setText(value);
			}
		}
	}

	/** Shows the server's message in a dialog. */
	public static void handleNotice(HKStockEduQueryPageNew page, NoticeMessage notice)
	{
		// The button label comes from the string resource rather than a fixed literal.
		Dialog dialog = DialogFactory.createTipDialog(page.getContext(), notice.getTitle(), notice.getContent(),
				page.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new EduQueryPageNewDismissListener(page, dialog));
		dialog.show();
	}

	@Override
	public void onPageFinishInflate()
	{
		// first is true for the Shanghai list and false for the Shenzhen list and is handed to
		// that list's adapter.
		setList(R.id.hk_edu_list, true, R.array.hkstock_edu_sh_names, R.array.hkstock_edu_sh_ids);
		setList(R.id.hk_edu_list2, false, R.array.hkstock_edu_sz_names, R.array.hkstock_edu_sz_ids);
	}

	private void setList(int listId, boolean first, int namesId, int idsId)
	{
		String[] names = getResources().getStringArray(namesId);
		int[] ids = getResources().getIntArray(idsId);
		EduQueryItemNew[] items = new EduQueryItemNew[names.length];
		for (int i = 0; i < names.length; i++)
		{
			// The names and ids arrays pair by index; ids must be at least as long as names or
			// this throws.
			items[i] = new EduQueryItemNew(this, names[i], ids[i]);
		}
		EduQueryAdapterNew adapter = new EduQueryAdapterNew(this, first);
		adapter.setItems(items);
		((ListView) findViewById(listId)).setAdapter(adapter);
	}

	@Override
	public void request()
	{
		HgtStockInfo user = MiddlewareProxy.getUserConfig();
		// A missing user config and a user who is not logged in are treated alike: message 2 goes
		// to the handler and no request is sent.
		if (user == null || !user.isLoggedIn())
		{
			handler.sendEmptyMessage(2);
			return;
		}
		// pageId comes from onForeground, so it is 0 until the page has shown once.
		send(pageId, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof CtrlDataMessage)
		{
			// Any other packet type is ignored.
			handler.obtainMessage(1, packet).sendToTarget();
		}
		else if (packet instanceof NoticeMessage)
		{
			handler.obtainMessage(3, packet).sendToTarget();
		}
	}
}
