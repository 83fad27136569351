/*
 * Each test starts a fresh app. The first logs in and walks through the cast-votes list, the
 * date-range statistics query, its one result and that result's detail page. The second checks
 * that asking for page 3841 before login leads to page 2602, and that after login the same page
 * shows a one-row table. Helpers read one view's text by id, or all texts under a view with
 * whitespace collapsed, and set dates through DatePickerDialog.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The votes cast, their result statistics by date range, and the Shenzhen vote query, from the trading home's menu. */
@RunWith(RobolectricTestRunner.class)
public class VoteQueryTest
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
	}

	private void openMenu(int item, final int pageId) throws Exception
	{
		((ViewGroup) hexin.findViewById(R.id.weituo_host_layout)).getChildAt(item).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == pageId);
	}

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String texts(View view)
	{
		// Trims the text and collapses every run of whitespace to one space, so the assertions
		// compare words in order regardless of how the views are laid out.
		return Screen.texts(view).trim().replaceAll("\\s+", " ");
	}

	/**
	 * Clicks the date field and idles so the picker shows, sets the date, presses OK and idles
	 * again so the field's text updates. month is zero-based as in DatePickerDialog.updateDate: 5
	 * is June, so (2025, 5, 30) reads back as "2025-06-30".
	 */
	private void pick(int viewId, int year, int month, int day)
	{
		hexin.findViewById(viewId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void castVotesAndTheirStatisticsByDateRange() throws Exception
	{
		loginToHome(hexin);
		openMenu(18, 3847);
		final ListView cast = (ListView) hexin.findViewById(R.id.shvote_list);
		// The logged-in account has two cast votes, and the first row is checked field by field.
		waitFor(() -> cast.getAdapter().getCount() == 2);
		View first = cast.getAdapter().getView(0, null, cast);
		assertEquals("平安银行  000001", text(first, R.id.code_and_name));
		assertEquals("1.00 2024年度报告：同意", text(first, R.id.vote_title));
		assertEquals("投票日期: 20250615", text(first, R.id.vote_date));
		hexin.onBackPressed();

		openMenu(19, 3849);
		pick(R.id.shvote_start_date, 2025, 5, 1);
		pick(R.id.shvote_end_date, 2025, 5, 30);
		assertEquals("2025-06-30", text(hexin.getWindow().getDecorView(), R.id.shvote_end_date));
		// The query leaves the date page for page 3860, where the results list is shown.
		hexin.findViewById(R.id.shvote_query).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3860);
		final ListView results = (ListView) hexin.findViewById(R.id.shvote_list);
		waitFor(() -> results.getAdapter().getCount() == 1);
		View result = results.getAdapter().getView(0, null, results);
		assertEquals("证券代码：000001\n证券名称：平安银行\n议案：1.00 2024年度报告\n表决意见：同意\n表决票数：2000",
				text(result, R.id.Spannable_text));

		// Clicking result 0 opens the detail page 3861. Its seven rows are label-value pairs, of
		// which rows 4 and 6 are checked.
		results.performItemClick(result, 0, 0);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3861);
		ListView details = (ListView) hexin.findViewById(R.id.shvote_list);
		assertEquals(7, details.getAdapter().getCount());
		assertEquals("表决票数 2000", texts(details.getAdapter().getView(4, null, details)));
		assertEquals("投票日期 20250615", texts(details.getAdapter().getView(6, null, details)));
	}

	@Test
	public void shenzhenVoteQueryAsksForTheLoginFirst() throws Exception
	{
		// Asking for the Shenzhen query page before any login is expected to land on page 2602
		// instead of 3841.
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3841));
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2602);

		loginToHome(hexin);
		openMenu(20, 3841);
		final ListView table = (ListView) hexin.findViewById(R.id.dragable_listview);
		waitFor(() -> table.getAdapter().getCount() == 1);
		// The header and the single row are compared as single-spaced word lists, column by
		// column.
		assertEquals("证券代码 证券名称 议案编号 议案名称 表决 投票日期 股东账号",
				texts(hexin.findViewById(R.id.dragable_listview_header)));
		assertEquals("000001 平安银行 1.00 2024年度报告 同意 20250615 0123456789",
				texts(table.getAdapter().getView(0, null, table)));
	}
}
