/*
 * Robolectric test that taps through the cancel-order tab against the broker server AppHost starts
 * before the class and stops after it. Before each test a fresh Hexin activity is started and
 * logged in to the trading home. The pick helper taps a row and answers the choice dialog that tap
 * opens. waitFor polls until the server's answers reach the views, and the test then checks the
 * holdings tab and the RMB capital page for what the cancels gave back.
 */
package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Cancelling orders (撤单, 2683), a tab of the trade frame, from the app's start with account 10001 logged in. */
@RunWith(RobolectricTestRunner.class)
public class CancelOrderTest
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
	}

	/** Taps the order in the row and picks a choice of the dialog. */
	private Dialog pick(ListView list, int row, int choice)
	{
		// getView with a null convertView builds a fresh row for the click, so the tap needs no
		// row drawn on screen.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		// The latest dialog is the choice dialog the item click just opened, and the choice is
		// answered by clicking its view with that id.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(choice).performClick();
		return dialog;
	}

	@Test
	public void cancelledOrdersLeaveTheListAndTheirCashAndSharesComeBackOnce() throws Exception
	{
		hexin.findViewById(R.id.menu_withdrawal).performClick();
		final ListView list = (ListView) hexin.findViewById(R.id.chedan_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("买入  浦发银行 600000  9.80 × 1000  已成交0  委托编号1001", list.getAdapter().getItem(0));

		Dialog dialog = pick(list, 0, R.id.option_chedan);
		assertEquals("名称  浦发银行", ((TextView) dialog.findViewById(R.id.stockname_textview)).getText().toString());
		assertEquals("撤单并买入", ((TextView) dialog.findViewById(R.id.option_chedan_and_buy)).getText().toString());
		// The same row again, before the list has caught up: the server refuses it.
		pick(list, 0, R.id.option_chedan);
		waitFor(() -> list.getAdapter().getCount() == 1
				&& "委托1001已撤，不可撤销".equals(text(hexin, R.id.chedan_info).getText().toString()));

		// The first order has left the list, so row 0 is now the other order; cancelling it this
		// way opens the buy page with that stock.
		pick(list, 0, R.id.option_chedan_and_buy);
		String opened = lastOpened();
		assertTrue(opened, opened.startsWith("2681 [21=ButtonData [name=招商银行, code=600036,"));
		assertTrue(opened, opened.endsWith("frame=2681, from=0, id=2604]]"));

		// The tab is found by its tag, the page id of holdings and capital.
		hexin.findViewById(R.id.trade_tabs).findViewWithTag("2605").performClick();
		final ListView holdings = (ListView) hexin.findViewById(R.id.stockcodelist);
		waitFor(() -> holdings.getAdapter() != null && holdings.getAdapter().getCount() == 1);
		View row = holdings.getAdapter().getView(0, null, holdings);
		assertEquals("1000", ((TextView) row.findViewById(R.id.result5)).getText().toString());
		final View rmb = ((ViewGroup) hexin.findViewById(R.id.container)).getChildAt(0);
		// The capital page shows "--" until its answer arrives.
		waitFor(() -> !"--".equals(((TextView) rmb.findViewById(R.id.canuse_value)).getText().toString()));
		// 100000.00 plus the 9.80 × 1000 = 9800.00 that order 1001 held gives 109800.00; had the
		// refused second cancel also credited it, the figure would read 119800.00.
		assertEquals("109800.00", ((TextView) rmb.findViewById(R.id.canuse_value)).getText().toString());
	}
}
