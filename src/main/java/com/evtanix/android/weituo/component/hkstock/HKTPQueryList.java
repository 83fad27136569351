/*
 * Queries and lists HK connect vote records for a date range. onFinishInflate wires the header,
 * list and adapter, seeds the range from a month ago to today, and hooks the two date views and
 * the query button to onClick. The query button calls request, which sends the range held in
 * params. receive forwards a table to the QueryResultHandler and posts a notice for display.
 * handleTableData then swaps in a new ListHeaderModel for the adapter and the header. The static
 * accessors take the page as their first argument and read or set its fields.
 */
package com.evtanix.android.weituo.component.hkstock;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTableWeiTuo;
import com.evtanix.android.component.DragableListViewItemExtWeiTuo;
import com.evtanix.optimize.ArrayPacket;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.EndDateSetListener2;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.ListHeaderModel;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.QueryParams;
import com.evtanix.optimize.QueryResultHandler;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.ShowQueryEmptyToastTask;
import com.evtanix.optimize.ShowReviseNoticeTask;
import com.evtanix.optimize.StartDateSetListener2;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.UpdateHeaderTask;
import com.evtanix.optimize.WeiTuoTableAdapter;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.Calendar;

/**
 * The HK connect's declared votes (投票查询) in a date range: the start and end dates picked, the
 * query (page 3342 under frame 3330, start= and end= as yyyyMMdd) and its table, a page of rows at
 * a time. A notice from the server shows as an alert.
 */
public class HKTPQueryList extends ColumnDragableTableWeiTuo implements PageLifecycle, RequestClient2, ComponentContainer2,
		View.OnClickListener
{
	/**
	 * Rows per page, handed out only through getPageSize.
	 */
	private static final int PAGE_SIZE = 20;
	/**
	 * Gets table replies as message 3 from receive, and the not-logged-in case as message 4 from
	 * request.
	 */
	private final QueryResultHandler handler = new QueryResultHandler(this);
	/**
	 * value holds the start date and detail the end date, both as yyyyMMdd; request sends them,
	 * and showPicker opens the pickers on them.
	 */
	private final QueryParams params = new QueryParams(this);
	private TextView startDateView;
	private TextView endDateView;
	/**
	 * Display forms of the range, read by getHeaderText.
	 */
	private String startDateText;
	private String endDateText;
	/**
	 * Content of the last notice, written by receive before ShowReviseNoticeTask is posted.
	 */
	private String noticeMessage;

	public HKTPQueryList(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/** yyyy-MM-dd of a picker's date (month from 0). */
	public static String formatDisplayDate(HKTPQueryList list, int year, int month, int day)
	{
		// month + 1 turns the picker's 0-based month into a calendar month: (2024, 0, 5) gives
		// 2024-01-05.
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	/** yyyyMMdd of a picker's date (month from 0), as the query asks it. */
	public static String formatQueryDate(HKTPQueryList list, int year, int month, int day)
	{
		// (2024, 0, 5) gives 20240105, the form request sends and showPicker parses back.
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static String getStartDateText(HKTPQueryList list) { return list.startDateText; }
	public static void setStartDateText(HKTPQueryList list, String text) { list.startDateText = text; }
	public static String getEndDateText(HKTPQueryList list) { return list.endDateText; }
	public static void setEndDateText(HKTPQueryList list, String text) { list.endDateText = text; }
	/**
	 * The query dates live in params rather than in fields of their own: value is the start,
	 * detail the end.
	 */
	public static void setStartQueryDate(HKTPQueryList list, String date) { list.params.value = date; }
	public static void setEndQueryDate(HKTPQueryList list, String date) { list.params.detail = date; }
	public static TextView getStartDateView(HKTPQueryList list) { return list.startDateView; }
	public static TextView getEndDateView(HKTPQueryList list) { return list.endDateView; }
	public static String getNoticeMessage(HKTPQueryList list) { return list.noticeMessage; }

	public static int getPageSize(HKTPQueryList list)
	{
		// The list argument is unused, and the size is the same for every instance.
		return PAGE_SIZE;
	}

	/** The columns of the rows shown, none before the first reply. */
	public static int getColumnCount(HKTPQueryList list)
	{
		// model is set only by handleTableData, so the count is 0 before the first reply.
		return list.model == null || list.model.columnIds == null ? 0 : list.model.columnIds.length;
	}

	/** The header's caption: the date range asked. */
	public static String getHeaderText(HKTPQueryList list)
	{
		// Joins the two display texts, for example 2024-01-05 至 2024-02-05.
		return list.startDateText + " 至 " + list.endDateText;
	}

	/** Shows the reply's rows; an empty reply says so. */
	public static void handleTableData(HKTPQueryList list, ArrayPacket table)
	{
		// Each reply gets a fresh model, so columns and rows from an earlier reply don't carry
		// over. The same model goes to the field getColumnCount reads and to the adapter.
		ListHeaderModel rows = new ListHeaderModel(list);
		rows.setData(table);
		list.model = rows;
		list.simpleListAdapter.setModel(rows);
		// The header update and the empty toast are posted to the view's thread rather than run in
		// place.
		list.post(new UpdateHeaderTask(list, rows, rows.columnNames));
		// A row count of zero or less adds the empty-result toast after the header update.
		if (rows.rows <= 0)
		{
			list.post(new ShowQueryEmptyToastTask(list));
		}
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The header can't be sorted, and it is attached to the list with setListHeader.
		header = (DragableListViewItemExtWeiTuo) findViewById(R.id.dragable_listview_header);
		header.setSortable(false);
		listview = (ColumnDragableListView) findViewById(R.id.dragable_listview);
		listview.setListHeader(header);
		simpleListAdapter = new WeiTuoTableAdapter(this);
		listview.setAdapter(simpleListAdapter);
		startDateView = (TextView) findViewById(R.id.hk_tp_start_date);
		endDateView = (TextView) findViewById(R.id.hk_tp_end_date);
		startDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		findViewById(R.id.hk_tp_query).setOnClickListener(this);
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH);
		int day = today.get(Calendar.DAY_OF_MONTH);
		// Calendar.add keeps the day in range: one month back from 31 March is the last day of
		// February.
		Calendar monthAgo = Calendar.getInstance();
		monthAgo.add(Calendar.MONTH, -1);
		// Seeds both ends through the same listeners the pickers use, with no picker view.
		// showPicker later parses params.value and params.detail as yyyyMMdd, so they must hold
		// such a date before a date view is tapped.
		new StartDateSetListener2(this).onDateSet(null, monthAgo.get(Calendar.YEAR), monthAgo.get(Calendar.MONTH),
				monthAgo.get(Calendar.DAY_OF_MONTH));
		new EndDateSetListener2(this).onDateSet(null, year, month, day);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.hk_tp_start_date)
		{
			// Each picker opens on the date currently held for its end of the range.
			showPicker(new StartDateSetListener2(this), params.value);
		}
		else if (id == R.id.hk_tp_end_date)
		{
			showPicker(new EndDateSetListener2(this), params.detail);
		}
		else if (id == R.id.hk_tp_query)
		{
			request();
		}
	}

	/** A date picker on the given yyyyMMdd date. */
	private void showPicker(DatePickerDialog.OnDateSetListener listener, String date)
	{
		// Splits yyyyMMdd: 20240105 gives year 2024, month 1 - 1 = 0 as DatePickerDialog counts
		// months, and day 5.
		new DatePickerDialog(getContext(), listener, Integer.parseInt(date.substring(0, 4)),
				Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
	}

	@Override
	public void request()
	{
		HgtStockInfo user = MiddlewareProxy.getUserConfig();
		// Without a user config or a login nothing is sent; message 4 goes to the handler instead.
		if (user == null || !user.isLoggedIn())
		{
			handler.sendEmptyMessage(4);
			return;
		}
		int instanceId = -1;
		try
		{
			// If this throws, instanceId stays -1 and the request below is still sent with it.
			instanceId = ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			e.printStackTrace();
		}
		// Frame 3330, page 3342. The body has two lines, for example start=20240105 and then
		// end=20240205.
		MiddlewareProxy.sendRequest(3330, 3342, instanceId, "start=" + params.value + "\nend=" + params.detail);
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			// Tables go to the handler as message 3, with the packet as the message's object.
			handler.obtainMessage(3, packet).sendToTarget();
		}
		else if (packet instanceof NoticeMessage)
		{
			// Stored before the post, and read back through getNoticeMessage.
			noticeMessage = ((NoticeMessage) packet).getContent();
			post(new ShowReviseNoticeTask(this));
		}
	}

	/**
	 * This hook and the other empty overrides below do nothing; onRemove is the only lifecycle
	 * hook that does work.
	 */
	@Override
	public void onForeground()
	{
	}

	@Override
	public void onBackground()
	{
	}

	@Override
	public void onRemove()
	{
		// Takes the page out of ClientManager, the registry that request gets its instance id
		// from.
		ClientManager.removeClient(this);
	}

	@Override
	public void onPageFinishInflate()
	{
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param)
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

	/**
	 * No title struct and no bottom bar, and menu items are left unhandled.
	 */
	@Override
	public TitleStruct getTitleStruct()
	{
		return null;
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
