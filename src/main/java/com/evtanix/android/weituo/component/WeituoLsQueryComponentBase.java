/*
 * Builds a date-range history table on the dragable table base. onFinishInflate wires the header,
 * list, adapter and three clickable views, then seeds both dates to today. The date views open
 * pickers that rewrite startDate and endDate, and the query button runs request, which hands those
 * two strings to the subclass. Replies reach receive and are applied on uiHandler: a table becomes
 * the model shared by header and adapter, and a notice clears it. onScrollIdle reads that model's
 * startIndex, rows and totalSize to pick the next window, and reads the date fields at send time,
 * so a date picked after a query changes the range of later page fetches.
 */
package com.evtanix.android.weituo.component;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PageRequestBase;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.WeiTuoTableAdapter;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.Calendar;

/**
 * A history query (历史查询) by date range: the start and end dates picked (today at first), the
 * subclass's query of the range (sendQueryRequest, under DRWT_FRAME_ID/DRWT_PAGE_ID), its rows in
 * the table, a page of PAGE_ROWS at a time, and the rows further down asked for (36694 start row,
 * 36695 count) when the list comes to rest on them. A notice reply, such as an empty range's, is
 * shown above the table in place of the rows.
 */
public abstract class WeituoLsQueryComponentBase extends ColumnDragableTableWeiTuo implements PageLifecycle,
		RequestClient2, ComponentContainer2, View.OnClickListener
{
	/**
	 * Window size of each scroll fetch, sent as the count value; how many rows the first page
	 * holds is up to sendQueryRequest.
	 */
	protected static final int PAGE_ROWS = 20;
	/**
	 * Frame and page ids of the scroll fetches, left at the int default 0 unless a subclass
	 * assigns them.
	 */
	protected int DRWT_FRAME_ID;
	protected int DRWT_PAGE_ID;
	/**
	 * Always 8-character yyyyMMdd strings once onFinishInflate has run; onClick parses them back
	 * by position to seed the picker.
	 */
	private String startDate;
	private String endDate;
	/**
	 * Looked up in onFinishInflate; setDate, onClick and receive use them without a null check, so
	 * they rely on that having run.
	 */
	private TextView startView;
	private TextView endView;
	private TextView noticeView;

	public WeituoLsQueryComponentBase(Context context)
	{
		super(context);
	}

	public WeituoLsQueryComponentBase(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** Asks for the first page of the range, dates as yyyyMMdd. */
	protected abstract void sendQueryRequest(String weituoStartData, String weituoEndData);

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setListHeader(header);
		simpleListAdapter = new WeiTuoTableAdapter(this);
		listview.setAdapter(simpleListAdapter);
		listview.setOnScrollListener(this);
		startView = (TextView) findViewById(R.id.ls_start_date);
		endView = (TextView) findViewById(R.id.ls_end_date);
		noticeView = (TextView) findViewById(R.id.ls_notice);
		startView.setOnClickListener(this);
		endView.setOnClickListener(this);
		findViewById(R.id.ls_query).setOnClickListener(this);
		// Both dates start as today, so a query without picking covers a single day; this comes
		// after the view lookups because setDate writes to startView and endView.
		Calendar today = Calendar.getInstance();
		setDate(true, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		setDate(false, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
	}

	/** Sets the start (or end) date, the month 0-based as the picker gives it. */
	private void setDate(boolean start, int year, int month, int day)
	{
		// month + 1 turns the picker's 0-based month into a calendar month, and %02d zero-pads: a
		// picker month of 0 with day 5 becomes 01 and 05, in both the query string and the dashed
		// display.
		String date = String.format("%04d%02d%02d", year, month + 1, day);
		String display = String.format("%04d-%02d-%02d", year, month + 1, day);
		if (start)
		{
			startDate = date;
			startView.setText(display);
		}
		else
		{
			endDate = date;
			endView.setText(display);
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.ls_start_date || id == R.id.ls_end_date)
		{
			// One listener serves both date views; start records which one was tapped so the
			// picker callback writes the matching field.
			final boolean start = id == R.id.ls_start_date;
			// The picker opens on the stored date by undoing setDate's format: characters 0-4 are
			// the year, 4-6 the month (minus 1 back to 0-based), and 6-8 the day.
			String date = start ? startDate : endDate;
			new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener()
			{
				@Override
				public void onDateSet(DatePicker view, int year, int month, int day)
				{
					setDate(start, year, month, day);
				}
			}, Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(4, 6)) - 1,
					Integer.parseInt(date.substring(6, 8))).show();
		}
		else if (id == R.id.ls_query)
		{
			request();
		}
	}

	@Override
	public void request()
	{
		sendQueryRequest(startDate, endDate);
	}

	/** When the list rests on rows not loaded yet, asks for the page from the first of them. */
	@Override
	protected void onScrollIdle()
	{
		super.onScrollIdle();
		// There is no model before the first table reply or after a notice has cleared it, so
		// there is nothing to page against.
		if (model == null)
		{
			return;
		}
		int first = listview.getFirstVisiblePosition();
		int last = listview.getLastVisiblePosition();
		// Loaded rows run from startIndex to startIndex + rows - 1. When scrolled above them, the
		// fetch starts at the first visible row; otherwise it starts just past them. Example:
		// startIndex 20, rows 20, visible 45..52 gives 40; visible 10..17 gives 10.
		int from = first < model.startIndex ? first : model.startIndex + model.rows;
		// Fetches only when part of the visible range lies outside the loaded window and from is
		// below totalSize, so a list resting on its last row sends nothing.
		if ((first < model.startIndex || last >= model.startIndex + model.rows) && from < model.totalSize)
		{
			// Marks the table busy while this fetch is out.
			mBusy = true;
			// Four controls: 36633 and 36634 carry the current start and end dates, 36694 carries
			// from, and 36695 carries PAGE_ROWS, asking for up to 20 rows starting at from.
			MiddlewareProxy.sendRequest(DRWT_FRAME_ID, DRWT_PAGE_ID, getInstanceId(), "ctrlcount=4\nctrlid_0=36633\nctrlvalue_0="
					+ startDate + "\nctrlid_1=36634\nctrlvalue_1=" + endDate + "\nctrlid_2=36694\nctrlvalue_2=" + from
					+ "\nctrlid_3=36695\nctrlvalue_3=" + PAGE_ROWS);
		}
	}

	@Override
	public void receive(DataPacket packet)
	{
		// Each reply is applied through uiHandler, where the views may be touched.
		if (packet instanceof ArrayPacket)
		{
			final ArrayPacket array = (ArrayPacket) packet;
			uiHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// Each table replaces the model wholesale, so only the latest window is held.
					// Its startIndex, taken from extra value 34055 (or 0 when that is absent or
					// not an Integer), places the window in the full list for onScrollIdle.
					PageRequestBase rows = new PageRequestBase(WeituoLsQueryComponentBase.this);
					rows.setData(array);
					Object start = array.getExtraValue(34055);
					rows.startIndex = start instanceof Integer ? (Integer) start : 0;
					model = rows;
					header.setModel(rows);
					header.setValues(rows.columnNames, new java.util.ArrayList<Integer>());
					simpleListAdapter.setModel(rows);
					simpleListAdapter.notifyDataSetChanged();
					// Clears any notice left by an earlier reply once rows are shown.
					noticeView.setText("");
				}
			});
		}
		else if (packet instanceof NoticeMessage)
		{
			final String content = ((NoticeMessage) packet).getContent();
			uiHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					noticeView.setText(content);
					// Dropping the model stops onScrollIdle from paging a range that returned a
					// notice.
					model = null;
					simpleListAdapter.setModel(null);
					simpleListAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	protected int getInstanceId()
	{
		try
		{
			// The id under which replies reach this component; -1 when ClientManager cannot give
			// one.
			return ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
			return -1;
		}
	}

	@Override
	public void onForeground()
	{
	}

	@Override
	public void onBackground()
	{
		// Backgrounding unregisters the component the same way onRemove does.
		ClientManager.removeClient(this);
	}

	@Override
	public void onRemove()
	{
		ClientManager.removeClient(this);
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam data)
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

	@Override
	public void onActivity()
	{
	}

	@Override
	public TitleStruct getTitleStruct()
	{
		TitleStruct title = new TitleStruct();
		// The page title comes from resources at each call.
		title.setTitle(getContext().getString(R.string.ls_query_title));
		return title;
	}

	@Override
	public boolean getBottomVisiable()
	{
		return false;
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
}
