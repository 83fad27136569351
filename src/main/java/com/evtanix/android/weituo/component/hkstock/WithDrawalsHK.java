/*
 * Lists HK connect orders that can still be cancelled, and cancels the one tapped. request asks
 * with an empty body. receive parses a table and posts it to rows and the adapter together, and
 * posts each notice to WithdrawDialogHolder with its id. A tap stores the row in selected and
 * posts a confirm dialog; confirmWithdraw then sends that row's order number.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.HkConfirmDialogTask;
import com.evtanix.optimize.HkItemClickListener;
import com.evtanix.optimize.HkRefreshClickListener;
import com.evtanix.optimize.HkWithdrawalsAdapter;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.WithdrawDialogHolder;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The older HK connect order cancellation: the same orders as WithDrawalsHKNew in rows of eight
 * columns, the same confirm and the same answer dialog.
 */
public class WithDrawalsHK extends HKBasePage
{
	private HkWithdrawalsAdapter adapter;
	/**
	 * The same array the adapter shows, so a tapped position indexes it directly.
	 */
	private String[][] rows = new String[0][];
	/**
	 * Set only by handleItemClick. confirmWithdraw reads it, so a confirm must follow a tap.
	 */
	private String[] selected;

	public WithDrawalsHK(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static HkWithdrawalsAdapter getAdapter(WithDrawalsHK page)
	{
		return page.adapter;
	}

	public static void refresh(WithDrawalsHK page)
	{
		page.request();
	}

	public static void confirmWithdraw(WithDrawalsHK page)
	{
		// The body is one line, for example orderno=12345.
		page.send(page.pageId, "orderno=" + page.selected[WithDrawalsHKNew.COLUMN_ORDER_NO]);
	}

	/** The last order was cancelled: the list is empty. */
	public static void onWithdrawFinished(WithDrawalsHK page)
	{
		// A new empty array, so the adapter and the tap lookup both see zero rows.
		page.rows = new String[0][];
		page.adapter.setData(page.rows);
		page.adapter.notifyDataSetChanged();
	}

	public void handleItemClick(int position)
	{
		selected = rows[position];
		// The confirm text takes name, code, direction, price, volume and order number, in that
		// order.
		String message = getResources().getString(R.string.hk_withdraw_confirm, selected[WithDrawalsHKNew.COLUMN_NAME],
				selected[WithDrawalsHKNew.COLUMN_CODE], selected[WithDrawalsHKNew.COLUMN_DIRECTION],
				selected[WithDrawalsHKNew.COLUMN_PRICE], selected[WithDrawalsHKNew.COLUMN_VOLUME],
				selected[WithDrawalsHKNew.COLUMN_ORDER_NO]);
		post(new HkConfirmDialogTask(this, getResources().getString(R.string.hk_withdraw_title), message));
	}

	@Override
	public void onPageFinishInflate()
	{
		adapter = new HkWithdrawalsAdapter(this);
		ListView list = (ListView) findViewById(R.id.hk_result_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new HkItemClickListener(this));
		findViewById(R.id.hk_refresh_btn).setOnClickListener(new HkRefreshClickListener(this));
	}

	@Override
	public void request()
	{
		send(pageId, "");
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			final String[][] table = getRows((ArrayPacket) packet);
			post(new Runnable()
			{
				public void run()
				{
					// Both updates run on the view thread, so the list and rows change together.
					rows = table;
					adapter.setData(rows);
					adapter.notifyDataSetChanged();
				}
			});
		}
		else if (packet instanceof NoticeMessage)
		{
			NoticeMessage notice = (NoticeMessage) packet;
			post(new WithdrawDialogHolder(this, notice.getTitle(), notice.getContent(), notice.getId()));
		}
	}
}
