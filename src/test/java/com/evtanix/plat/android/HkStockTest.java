package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.setSwitch;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.MenuItem;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The HK stock connect (港股通) pages, from the trading home's 港股通 entry. */
@RunWith(RobolectricTestRunner.class)
public class HkStockTest
{
	/** The trading home's 港股通 row, in the order of R.array.weituo_host_item_pageids. */
	private static final int MENU_HK = 13;
	/** The HK home's rows, in the order of R.array.hkstock_firstpage_ids. */
	private static final int HK_WITHDRAW = 0;
	private static final int HK_QUERY = 2;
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
	public void startApp()
	{
		setSwitch("weituo_login_to_user_login", 10000);
		setSwitch("weituo_login_to_user_login_next", 10000);
		hexin = AppHost.startApp().get();
	}

	private void openHkHome() throws Exception
	{
		loginToHome(hexin);
		((ViewGroup) hexin.findViewById(R.id.weituo_host_layout)).getChildAt(MENU_HK).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3330);
	}

	private void tapHkMenu(int row)
	{
		((ViewGroup) hexin.findViewById(R.id.hk_menu)).getChildAt(row).performClick();
	}

	private ListView list(int id)
	{
		return (ListView) hexin.findViewById(id);
	}

	/** Opens the query menu's entry with the text, and waits for its rows. */
	private ListView query(String entry, int rows) throws Exception
	{
		ListView menu = list(R.id.hk_query_list);
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
		{
			if (entry.equals(((MenuItem) menu.getAdapter().getItem(i)).text))
			{
				menu.performItemClick(null, i, i);
			}
		}
		waitFor(() -> list(R.id.hk_result_list) != null && list(R.id.hk_result_list).getAdapter().getCount() == rows);
		return list(R.id.hk_result_list);
	}

	private static String cell(ListView list, int row, int id)
	{
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void hkHomeShowsTheAccountsFiguresAndOpensTheQueryMenu() throws Exception
	{
		openHkHome();
		waitFor(() -> !"--".equals(text(hexin, R.id.hk_permission).getText().toString()));
		assertEquals("已开通", text(hexin, R.id.hk_permission).getText().toString());
		// 100000 RMB at 0.7895; the quota less today's standing buy orders (16.5 x 2000, 62.3 x 400)
		assertEquals("126662.44", text(hexin, R.id.hk_available).getText().toString());
		assertEquals("10499942080.00", text(hexin, R.id.hk_quota).getText().toString());

		tapHkMenu(HK_QUERY);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3331);
		ListView menu = list(R.id.hk_query_list);
		assertEquals(8, menu.getAdapter().getCount());
		assertEquals(false, menu.getAdapter().isEnabled(0));
		menu.performItemClick(null, 1, 1);
		assertEquals("3334 []", lastOpened());
	}

	@Test
	public void hkHoldingsTodaysOrdersAndHistoryOrdersList() throws Exception
	{
		openHkHome();
		tapHkMenu(HK_QUERY);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3331);
		ListView holdings = query("港股通持仓", 2);
		assertEquals("腾讯控股", cell(holdings, 0, R.id.result1));
		// 400 held, 100 of them in today's open sell order
		assertEquals("300", cell(holdings, 0, R.id.result3));
		assertEquals("147280.00", cell(holdings, 0, R.id.result6));

		hexin.onBackPressed();
		ListView orders = query("当日委托", 3);
		assertEquals("买入", cell(orders, 0, R.id.result6));

		hexin.onBackPressed();
		ListView history = query("历史委托", 4);
		assertEquals("H0004", cell(history, 3, R.id.result7));
		assertEquals("买入", cell(history, 3, R.id.result8));
	}

	@Test
	public void cancellingAnHkOrderAfterItsConfirmTakesItOffTheList() throws Exception
	{
		openHkHome();
		tapHkMenu(HK_WITHDRAW);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3333 && list(R.id.hk_result_list).getAdapter().getCount() == 2);
		ListView orders = list(R.id.hk_result_list);
		orders.performItemClick(null, 0, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("撤单成功", ((TextView) result.findViewById(R.id.dialog_title)).getText().toString());
		result.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> list(R.id.hk_result_list).getAdapter().getCount() == 1);
		assertEquals("H0002", cell(orders, 0, R.id.result7));
	}
}
