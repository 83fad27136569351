package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BrokerServer;

/**
 * A cancel of account 10003, whose trades the server holds back for SMS verification: the server's
 * prompt opens the SMS page (3031), a code is sent and checked, and the pending cancel goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsVerifyTest
{
	private static BrokerServer server;

	@BeforeClass
	public static void startServer() throws Exception
	{
		server = AppHost.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		AppHost.stopServer();
	}

	private static String dialogText(int id)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void aCancelHeldForSmsGoesThroughOnceTheCodeIsVerified() throws Exception
	{
		final Hexin hexin = AppHost.startApp().get();
		TradeSteps.openLogin(hexin);
		TradeSteps.login(hexin, "10003", "123456");
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2250);

		hexin.findViewById(R.id.menu_withdrawal).performClick();
		final ListView list = (ListView) hexin.findViewById(R.id.chedan_list);
		waitFor(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.option_chedan).performClick();

		waitFor(() -> "去验证".equals(dialogText(R.id.ok_btn)));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3031 && "13800001234".equals(text(hexin, R.id.tv_phone_value).getText().toString()));

		hexin.findViewById(R.id.tv_yzm_btn).performClick();
		waitFor(() -> text(hexin, R.id.tv_yzm_btn).getText().toString().startsWith("获取验证码("));
		String code = server.smsSentTo("13800001234");

		// A wrong code is refused and the page stays.
		EditText input = (EditText) hexin.findViewById(R.id.tv_yzm_value);
		input.setText(code.equals("000000") ? "111111" : "000000");
		hexin.findViewById(R.id.tv_msg_ok).performClick();
		waitFor(() -> isShowingText("短信验证码错误"));
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		assertEquals(3031, MiddlewareProxy.getCurrentPageId());

		input.setText(code);
		hexin.findViewById(R.id.tv_msg_ok).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() != 3031);
		final ListView after = (ListView) hexin.findViewById(R.id.chedan_list);
		waitFor(() -> after.getAdapter().getCount() == 0);
	}

	private static boolean isShowingText(String text)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString().equals(text);
	}
}
