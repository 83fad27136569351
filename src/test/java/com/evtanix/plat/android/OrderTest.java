package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Buying and selling on the order pages (2682, 2604), tabs of the trade frame, from the app's start with account 10001 logged in. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest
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
		TradeSteps.setSwitch("weituo_login_to_user_login", 10000);
		TradeSteps.setSwitch("weituo_login_to_user_login_next", 10000);
		hexin = AppHost.startApp().get();
		loginToHome(hexin);
	}

	private static String message(Dialog dialog)
	{
		ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_content);
		return content.getChildCount() == 0 ? "" : ((TextView) content.getChildAt(0)).getText().toString();
	}

	/** Waits for a dialog other than the one before, whose text holds the given text. */
	private Dialog dialogWith(final Dialog before, final String text) throws Exception
	{
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& message(ShadowDialog.getLatestDialog()).contains(text));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aBuyIsQuotedCheckedConfirmedAndPlaced() throws Exception
	{
		hexin.findViewById(R.id.menu_buy).performClick();
		waitFor(() -> hexin.findViewById(R.id.auto_stockcode) != null);
		((EditText) hexin.findViewById(R.id.auto_stockcode)).setText("600000");
		waitFor(() -> "浦发银行".equals(text(hexin, R.id.stockname).getText().toString()));
		assertEquals("10.05", text(hexin, R.id.stockprice).getText().toString());
		assertEquals("11.00", text(hexin, R.id.zhangtingprice).getText().toString());
		assertEquals("9.00", text(hexin, R.id.dietingprice).getText().toString());
		// 100000.00 of cash buys 99 lots at 10.05
		assertEquals("可买9900股", text(hexin, R.id.couldbuy).getText().toString());

		// a volume not in whole lots: the server says why
		((EditText) hexin.findViewById(R.id.stockvolume)).setText("150");
		hexin.findViewById(R.id.btn_transaction).performClick();
		Dialog refused = dialogWith(null, "买入数量必须为100的整数倍");
		refused.findViewById(R.id.ok_btn).performClick();

		((EditText) hexin.findViewById(R.id.stockvolume)).setText("200");
		hexin.findViewById(R.id.btn_transaction).performClick();
		Dialog confirm = dialogWith(refused, "委托数量：200");
		assertTrue(message(confirm).contains("证券名称：浦发银行"));
		confirm.findViewById(R.id.ok_btn).performClick();
		Dialog placed = dialogWith(confirm, "合同号：1004");
		assertTrue(message(placed).endsWith("已成交"));
	}
}
