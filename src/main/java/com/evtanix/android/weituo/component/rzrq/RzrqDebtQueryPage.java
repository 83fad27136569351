/*
 * Keeps a start and an end date, both today at first, in two forms: yyyyMMdd for requests and
 * pickers, and yyyy-MM-dd for display. Date taps open a DatePickerDialog with a listener object
 * built on this page. The query button calls request, which checks the margin login and hands kind
 * to DebtQueryRequest. receive wraps a table reply in a new DebtQueryRequest, makes it the
 * adapter's model and updates the header through uiHandler. A notice reply stores its text in
 * errorMessage for a posted message task. The static setters and getters let code outside the
 * class reach the date fields and views.
 */
package com.evtanix.android.weituo.component.rzrq;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.evtanix.optimize.DebtQueryDismissListener;
import com.evtanix.optimize.DebtQueryEndDateListener;
import com.evtanix.optimize.DebtQueryHeaderUpdater;
import com.evtanix.optimize.DebtQueryLoginToast;
import com.evtanix.optimize.DebtQueryMessageTask;
import com.evtanix.optimize.DebtQueryRequest;
import com.evtanix.optimize.DebtQuerySecurityCheck;
import com.evtanix.optimize.DebtQueryStartDateListener;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.WeiTuoTableAdapter;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The margin account's debts opened in a date range, financing (融资负债, the margin home's 2659)
 * or lending (融券负债, 2660) as the page's parameter 5 names: the start and end dates picked, the
 * query (page 4445 under that id) and its table. On opening it makes the broker's security check,
 * and without a margin login it asks the user to log in.
 */
public class RzrqDebtQueryPage extends ColumnDragableTableWeiTuo implements PageLifecycle, RequestClient2,
		ComponentContainer2, View.OnClickListener
{
	private static final int FINANCING = 2659;
	/**
	 * Starts as financing; parseRuntimeParam can replace it, and the title compares it with
	 * FINANCING.
	 */
	private int kind = FINANCING;
	private TextView startView;
	private TextView endView;
	private String startDate;
	private String endDate;
	/**
	 * Display forms are kept apart from the yyyyMMdd values used for requests and pickers.
	 */
	private String startDisplay;
	private String endDisplay;
	private String errorMessage;

	public RzrqDebtQueryPage(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public static String formatPickerDate(RzrqDebtQueryPage page, int year, int month, int day)
	{
		// Calendar months count from zero, hence month + 1: month 0 and day 5 end the string in
		// "0105".
		return String.format("%04d%02d%02d", year, month + 1, day);
	}

	public static String formatPickerDisplay(RzrqDebtQueryPage page, int year, int month, int day)
	{
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	public static String getStartDate(RzrqDebtQueryPage page) { return page.startDate; }
	public static void setStartDate(RzrqDebtQueryPage page, String date) { page.startDate = date; }
	public static String getEndDate(RzrqDebtQueryPage page) { return page.endDate; }
	public static void setEndDate(RzrqDebtQueryPage page, String date) { page.endDate = date; }
	public static void setStartDisplay(RzrqDebtQueryPage page, String date) { page.startDisplay = date; }
	public static void setEndDisplay(RzrqDebtQueryPage page, String date) { page.endDisplay = date; }
	public static TextView getStartView(RzrqDebtQueryPage page) { return page.startView; }
	public static TextView getEndView(RzrqDebtQueryPage page) { return page.endView; }
	public static String getErrorMessage(RzrqDebtQueryPage page) { return page.errorMessage; }

	/** The indexes of the columns the header doesn't show: none. */
	public static ArrayList<Integer> getHeaderFlag(RzrqDebtQueryPage page)
	{
		// Returns a new empty list on every call.
		return new ArrayList<Integer>();
	}

	/** The broker lets financing debts be queried. */
	public static boolean isQueryEnabled(RzrqDebtQueryPage page)
	{
		// On only when the stored setting equals 10000; a missing key reads as 0, which counts as
		// off.
		return MiddlewareProxy.getSettingsStoreRef().getInt("rzrq_rzfz_query", 0) == 10000;
	}

	/** The broker lets lending debts be queried. */
	public static boolean isSecondaryEnabled(RzrqDebtQueryPage page)
	{
		return MiddlewareProxy.getSettingsStoreRef().getInt("rzrq_rqfz_query", 0) == 10000;
	}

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
		startView = (TextView) findViewById(R.id.debt_start_date);
		endView = (TextView) findViewById(R.id.debt_end_date);
		startView.setOnClickListener(this);
		endView.setOnClickListener(this);
		findViewById(R.id.debt_query).setOnClickListener(this);
		Calendar today = Calendar.getInstance();
		int year = today.get(Calendar.YEAR);
		int month = today.get(Calendar.MONTH);
		int day = today.get(Calendar.DAY_OF_MONTH);
		// Both ends start on today, so the first query covers a single day.
		startDate = endDate = formatPickerDate(this, year, month, day);
		startDisplay = endDisplay = formatPickerDisplay(this, year, month, day);
		// The fields show the yyyyMMdd form here, not the dashed display form.
		startView.setText(startDate);
		endView.setText(endDate);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.debt_start_date)
		{
			showPicker(new DebtQueryStartDateListener(this), startDate);
		}
		else if (id == R.id.debt_end_date)
		{
			showPicker(new DebtQueryEndDateListener(this), endDate);
		}
		else if (id == R.id.debt_query)
		{
			// The query button goes through the same login check as any other request.
			request();
		}
	}

	/** A date picker on the given yyyyMMdd date. */
	private void showPicker(DatePickerDialog.OnDateSetListener listener, String date)
	{
		// Turns yyyyMMdd back into the picker's zero-based month, e.g. a date ending "0315" opens
		// on month 2, day 15; the string must have at least eight digits.
		new DatePickerDialog(getContext(), listener, Integer.parseInt(date.substring(0, 4)),
				Integer.parseInt(date.substring(4, 6)) - 1, Integer.parseInt(date.substring(6, 8))).show();
	}

	public void showMsgDialog(int type, Object message)
	{
		// type is not used; the message is shown through String.valueOf, so null appears as
		// "null".
		Dialog dialog = DialogFactory.createTipDialog(getContext(), "提示", String.valueOf(message), "确定");
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new DebtQueryDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	public void request()
	{
		if (!MiddlewareProxy.getUserConfig().isRzrqLogin())
		{
			// Without a margin login nothing is sent, and a login prompt is posted to the view's
			// message queue.
			post(new DebtQueryLoginToast(this));
			return;
		}
		new DebtQueryRequest(this).request(kind);
	}

	@Override
	public void receive(DataPacket packet)
	{
		if (packet instanceof ArrayPacket)
		{
			// A new request object for each reply is filled with the table and becomes the model
			// the adapter and header read.
			DebtQueryRequest debts = new DebtQueryRequest(this);
			debts.setData((ArrayPacket) packet);
			model = debts;
			// Both updates are posted to uiHandler, so the views change outside this receiving
			// call.
			uiHandler.post(new Runnable()
			{
				@Override
				public void run()
				{
					simpleListAdapter.setModel(model);
				}
			});
			uiHandler.post(new DebtQueryHeaderUpdater(this, debts, debts.columnNames));
		}
		else if (packet instanceof NoticeMessage)
		{
			// The text is stored before the task is posted, since the task runs later and can read
			// it through getErrorMessage.
			errorMessage = ((NoticeMessage) packet).getContent();
			uiHandler.post(new DebtQueryMessageTask(this));
		}
	}

	@Override
	public void onForeground()
	{
		// Runs every time the page comes to the foreground, not only the first time.
		uiHandler.post(new DebtQuerySecurityCheck(this));
	}

	@Override
	public void onBackground()
	{
		// The client is removed on background as well as on removal.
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
	public void parseRuntimeParam(RuntimeParam param)
	{
		// Only a type-5 parameter with an Integer value changes kind; anything else keeps the
		// current one.
		if (param != null && param.getType() == 5 && param.getValue() instanceof Integer)
		{
			kind = (Integer) param.getValue();
		}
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
		// Any kind other than FINANCING gets the lending title.
		title.setTitle(kind == FINANCING ? "融资负债" : "融券负债");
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
