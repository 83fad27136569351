package com.evtanix.android.weituo.component.hkstock;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.ListPageDialogRunnable;
import com.evtanix.optimize.ListPageEmptyToast;
import com.evtanix.optimize.ListPageFirstDateListener;
import com.evtanix.optimize.ListPageHandler;
import com.evtanix.optimize.ListPageRefreshRunnable;
import com.evtanix.optimize.ListPageSecondDateListener;
import com.evtanix.optimize.ListPageTableAdapter;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * An HK connect history list (orders or deals, by the page id it opens under) between a start and
 * an end date, picked in date dialogs (the last month at first); the query button asks again. Each
 * row is the table's nine columns, column 2 coloured by direction. A server message shows in a
 * dialog that leads on to page 2611.
 */
public class HKStockListPage extends HKBasePage implements View.OnClickListener
{
	private final ListPageHandler handler = new ListPageHandler(this, null);
	private ListPageTableAdapter adapter;
	private TextView startDateView;
	private TextView endDateView;
	private String[][] tableValues = new String[0][];
	private int[][] tableColors = new int[0][];

	public HKStockListPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** The date as the fields show it and the server takes it: yyyyMMdd, month counted from 0. */
	public static String formatDate(HKStockListPage page, int year, int month, int day)
	{
		return String.format(Locale.US, "%04d%02d%02d", year, month + 1, day);
	}

	public static TextView getStartDateView(HKStockListPage page)
	{
		return page.startDateView;
	}

	public static TextView getEndDateView(HKStockListPage page)
	{
		return page.endDateView;
	}

	public static BaseAdapter getListAdapter(HKStockListPage page)
	{
		return page.adapter;
	}

	/** The page the list was opened as, handed to the page a message leads to. */
	public static RuntimeParam getPageParam(HKStockListPage page)
	{
		return new RuntimeParam(5, page.pageId);
	}

	public static String[][] getTableValues(HKStockListPage page)
	{
		return page.tableValues;
	}

	public static int[][] getTableColors(HKStockListPage page)
	{
		return page.tableColors;
	}

	/** Shows the rows now kept, or says there are none. */
	public static void refreshList(HKStockListPage page)
	{
		page.post(new ListPageRefreshRunnable(page));
		if (page.tableValues.length == 0)
		{
			page.post(new ListPageEmptyToast(page));
		}
	}

	@Override
	public void onPageFinishInflate()
	{
		startDateView = (TextView) findViewById(R.id.hk_start_date);
		endDateView = (TextView) findViewById(R.id.hk_end_date);
		Calendar calendar = Calendar.getInstance();
		endDateView.setText(formatDate(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
		calendar.add(Calendar.MONTH, -1);
		startDateView.setText(formatDate(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		findViewById(R.id.hk_query_btn).setOnClickListener(this);
		adapter = new ListPageTableAdapter(this);
		((ListView) findViewById(R.id.hk_result_list)).setAdapter(adapter);
	}

	public void onClick(View view)
	{
		if (view == startDateView || view == endDateView)
		{
			String date = ((TextView) view).getText().toString();
			DatePickerDialog.OnDateSetListener listener = view == startDateView ? new ListPageFirstDateListener(this)
					: new ListPageSecondDateListener(this);
			new DatePickerDialog(getContext(), listener, Integer.parseInt(date.substring(0, 4)),
					Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
		}
		else
		{
			request();
		}
	}

	@Override
	public void request()
	{
		send(pageId, "start=" + startDateView.getText() + "\nend=" + endDateView.getText());
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			ArrayPacket table = (ArrayPacket) packet;
			// Colours first: the row count follows the values, so a row counted has its colours.
			tableColors = getRowColors(table);
			tableValues = getRows(table);
			handler.sendEmptyMessage(1);
		}
		else if (packet instanceof NoticeMessage)
		{
			NoticeMessage notice = (NoticeMessage) packet;
			post(new ListPageDialogRunnable(this, notice.getTitle(), notice.getContent()));
		}
	}
}
