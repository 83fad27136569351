package com.evtanix.android.weituo.component.hkstock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.ListPageToDayRunnable;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.RefreshHandler;
import com.evtanix.optimize.ResultTableAdapter;
import com.evtanix.optimize.ShowInfoDialogTask;
import com.evtanix.optimize.ShowPageEmptyToastTask;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * An HK connect list of today (当日): the holdings, today's orders or today's deals, by the page id
 * it opens under. Each row is the table's ten columns; the server's messages show in a dialog.
 */
public class HKStockListPageToDay extends HKBasePage
{
	private final RefreshHandler handler = new RefreshHandler(this, null);
	private ResultTableAdapter adapter;
	private String[][] values = new String[0][];
	private int[][] colors = new int[0][];

	public HKStockListPageToDay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static BaseAdapter getListAdapter(HKStockListPageToDay page)
	{
		return page.adapter;
	}

	public static String[][] getValues(HKStockListPageToDay page)
	{
		return page.values;
	}

	public static int[][] getColors(HKStockListPageToDay page)
	{
		return page.colors;
	}

	/** Shows the rows now kept, or says there are none. */
	public static void handleRefresh(HKStockListPageToDay page)
	{
		page.post(new ListPageToDayRunnable(page));
		if (page.values.length == 0)
		{
			page.post(new ShowPageEmptyToastTask(page));
		}
	}

	@Override
	public void onPageFinishInflate()
	{
		adapter = new ResultTableAdapter(this);
		((ListView) findViewById(R.id.hk_result_list)).setAdapter(adapter);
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
			ArrayPacket table = (ArrayPacket) packet;
			// Colours first: the row count follows values, so a row counted has its colours.
			colors = getRowColors(table);
			values = getRows(table);
			handler.sendEmptyMessage(1);
		}
		else if (packet instanceof NoticeMessage)
		{
			NoticeMessage notice = (NoticeMessage) packet;
			post(new ShowInfoDialogTask(this, notice.getTitle(), notice.getContent()));
		}
	}
}
