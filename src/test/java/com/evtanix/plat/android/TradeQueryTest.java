/*
 * Runs the trade query pages against the server. Before each test the app starts, logs account
 * 10001 in and taps the query button, then waits until the history entry exists. The history test
 * sets a date range through the date pickers, reads rows flattened by Screen.texts and pages on
 * with a scroll-idle event. The orders test reads today's list. The last test opens a protocol
 * page by sending a TradeRequest with a ProtocolParam, then checks the text shown.
 */
package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.weituo.component.WeituoLsQueryComponentBase;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ProtocolParam;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The trade queries from the query tab (2698), and a protocol's text, with account 10001 logged in. */
@RunWith(RobolectricTestRunner.class)
public class TradeQueryTest
{
	private Hexin hexin;

	@BeforeClass
	public static void startServer() throws Exception
	{
		AppHost.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		AppHost.stopServer();
	}

	@Before
	public void startApp() throws Exception
	{
		hexin = AppHost.startApp().get();
		loginToHome(hexin);
		hexin.findViewById(R.id.menu_search).performClick();
		// findViewById gives null until the query page is in the view tree, so the wait ends when
		// its history entry appears.
		waitFor(() -> hexin.findViewById(R.id.query_menu_history) != null);
	}

	/**
	 * Clicks a date field to raise its DatePickerDialog, sets the date and confirms, then idles
	 * the looper so the date reaches the field. Months are zero-based as in DatePicker, so 0 is
	 * January.
	 */
	private void pickDate(int view, int year, int month, int day)
	{
		hexin.findViewById(view).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Joins the row view's texts and collapses each whitespace run to one space, so a row compares
	 * as one single-spaced string.
	 */
	private static String row(ListView list, int row)
	{
		return Screen.texts(list.getAdapter().getView(row, null, list)).trim().replaceAll("\\s+", " ");
	}

	@Test
	public void historyDealsComeByDateRangeAPageAtATimeAndAnEmptyRangeShowsTheNotice() throws Exception
	{
		hexin.findViewById(R.id.query_menu_history).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2611);
		pickDate(R.id.ls_start_date, 2024, 0, 1);
		pickDate(R.id.ls_end_date, 2024, 0, 31);
		hexin.findViewById(R.id.ls_query).performClick();
		final ListView list = (ListView) hexin.findViewById(R.id.dragable_listview);
		// The January 2024 range fills 22 adapter rows, of which row 21 is all placeholders, nine
		// "--" fields.
		waitFor(() -> list.getAdapter().getCount() == 22);
		assertEquals("20240102 100000 600000 浦发银行 买入 9.80 100 已成 501", row(list, 0));
		assertEquals("-- -- -- -- -- -- -- -- --", row(list, 21));

		// Selecting the last row and passing an idle scroll state to the query component, two
		// parents above the query button, loads the next page. Row 21 then starts 20240125 and row
		// 0 turns to placeholders.
		list.setSelection(21);
		shadowOf(Looper.getMainLooper()).idle();
		((WeituoLsQueryComponentBase) hexin.findViewById(R.id.ls_query).getParent().getParent())
				.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> row(list, 21).startsWith("20240125"));
		assertEquals("-- -- -- -- -- -- -- -- --", row(list, 0));

		// A January 2023 range returns no deals, so the notice text appears and the adapter holds
		// 0 rows.
		pickDate(R.id.ls_start_date, 2023, 0, 1);
		pickDate(R.id.ls_end_date, 2023, 0, 31);
		hexin.findViewById(R.id.ls_query).performClick();
		waitFor(() -> "您查询的日期范围内没有成交记录".equals(text(hexin, R.id.ls_notice).getText().toString()));
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void todaysOrdersAreListed() throws Exception
	{
		hexin.findViewById(R.id.query_menu_orders).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3130);
		assertEquals("委托查询", text(hexin, R.id.chicang_set_navi_title).getText().toString());
		final ListView list = (ListView) hexin.findViewById(R.id.dragable_listview);
		waitFor(() -> list.getAdapter().getCount() == 3);
		// substring(9) drops the row's first nine characters, and only the rest is compared.
		assertEquals("093512 600000 浦发银行 买入 9.80 1000 未成交 1001", row(list, 0).substring(9));
	}

	@Test
	public void aProtocolsTextIsShown() throws Exception
	{
		TradeRequest open = new TradeRequest(0, 6000);
		// Parameter 70 carries the ProtocolParam with the protocol's title and key. Page 6000
		// loads its text into tv_content, waited for until non-empty.
		open.addParam(new RequestParam(70, new ProtocolParam(null, "《风险揭示书》", "fxjss")));
		MiddlewareProxy.sendRequestInfo(open);
		waitFor(() -> text(hexin, R.id.tv_content) != null && text(hexin, R.id.tv_content).getText().length() > 0);
		assertEquals("证券交易存在价格波动风险，请您在充分了解风险后谨慎决策。", text(hexin, R.id.tv_content).getText().toString());
	}
}
