package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.HkNewConfirmDialogTask;
import com.evtanix.optimize.HkNewItemClickListener;
import com.evtanix.optimize.HkNewMessageDialogTask;
import com.evtanix.optimize.HkNewRefreshClickListener;
import com.evtanix.optimize.HkNewSetDataTask;
import com.evtanix.optimize.HkNewTodayAdapter;
import com.evtanix.optimize.HkNewUpdateTask;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * HK connect order cancellation (撤单): today's orders that can still be cancelled (time, code,
 * name, price, volume, volume dealt, direction, order number, market, type). Tapping one asks to
 * confirm, and OK asks the server to cancel it; its answer shows in a dialog, and a cancel that
 * went through (3008) brings the list up to date. Other server messages show under the list.
 */
public class WithDrawalsHKNew extends HKBasePage
{
	/** The server's answer to a cancel that went through, and to one that failed. */
	static final int NOTICE_WITHDRAW_OK = 3008;
	static final int NOTICE_ERROR = 3004;
	static final int COLUMN_CODE = 1;
	static final int COLUMN_NAME = 2;
	static final int COLUMN_PRICE = 3;
	static final int COLUMN_VOLUME = 4;
	static final int COLUMN_DIRECTION = 6;
	static final int COLUMN_ORDER_NO = 7;
	private HkNewTodayAdapter adapter;
	private TextView infoView;
	private String[][] rows = new String[0][];
	private String[] selected;

	public WithDrawalsHKNew(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static HkNewTodayAdapter getAdapter(WithDrawalsHKNew page)
	{
		return page.adapter;
	}

	public static TextView getInfoView(WithDrawalsHKNew page)
	{
		return page.infoView;
	}

	public static void refresh(WithDrawalsHKNew page)
	{
		page.request();
	}

	/** Asks the server to cancel the order picked. */
	public static void confirmWithdraw(WithDrawalsHKNew page)
	{
		page.send(page.pageId, "orderno=" + page.selected[COLUMN_ORDER_NO]);
	}

	/** The rows the list shows, and that a tap picks from. */
	public static void setRows(WithDrawalsHKNew page, String[][] rows)
	{
		page.rows = rows;
	}

	/** The last order was cancelled: the list is empty. */
	public static void onWithdrawFinished(WithDrawalsHKNew page)
	{
		page.rows = new String[0][];
		page.adapter.setData(page.rows);
		page.adapter.notifyDataSetChanged();
		page.infoView.setText(R.string.hk_withdraw_none);
	}

	/** Asks to confirm the cancel of the order in the row. */
	public void handleItemClick(int position)
	{
		selected = rows[position];
		String message = getResources().getString(R.string.hk_withdraw_confirm, selected[COLUMN_NAME],
				selected[COLUMN_CODE], selected[COLUMN_DIRECTION], selected[COLUMN_PRICE], selected[COLUMN_VOLUME],
				selected[COLUMN_ORDER_NO]);
		post(new HkNewConfirmDialogTask(this, getResources().getString(R.string.hk_withdraw_title), message));
	}

	@Override
	public void onPageFinishInflate()
	{
		adapter = new HkNewTodayAdapter(this);
		infoView = (TextView) findViewById(R.id.hk_withdraw_info);
		ListView list = (ListView) findViewById(R.id.hk_result_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new HkNewItemClickListener(this));
		findViewById(R.id.hk_refresh_btn).setOnClickListener(new HkNewRefreshClickListener(this));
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
			post(new HkNewSetDataTask(this, getRows((ArrayPacket) packet)));
		}
		else if (packet instanceof NoticeMessage)
		{
			NoticeMessage notice = (NoticeMessage) packet;
			if (notice.getId() == NOTICE_WITHDRAW_OK || notice.getId() == NOTICE_ERROR)
			{
				post(new HkNewMessageDialogTask(this, notice.getTitle(), notice.getContent(), notice.getId()));
			}
			else
			{
				post(new HkNewUpdateTask(this, notice));
			}
		}
	}
}
