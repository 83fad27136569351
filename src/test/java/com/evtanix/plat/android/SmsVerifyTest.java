package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.BinaryNetMessage;
import com.evtanix.optimize.InteractManager;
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

	/** Account 10003 logs in and cancels its open order; the server's prompt shows. */
	private static Hexin cancelTheOrder() throws Exception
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
		return hexin;
	}

	@Test
	public void aCancelHeldForSmsGoesThroughOnceTheCodeIsVerified() throws Exception
	{
		final Hexin hexin = cancelTheOrder();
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

	/** The prompt's check box links the protocol its protflag names; a tap opens the protocol page with its text. */
	@Test
	public void thePromptsProtocolLinkOpensTheProtocolPage() throws Exception
	{
		final Hexin hexin = cancelTheOrder();
		TextView check = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.checkbox_text);
		assertEquals("我已阅读并同意《短信验证协议》", check.getText().toString());
		ClickableSpan[] links = ((Spanned) check.getText()).getSpans(0, check.length(), ClickableSpan.class);
		links[0].onClick(check);

		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 6000
				&& "交易确认短信仅发送至您在本公司预留的手机号码。".equals(text(hexin, R.id.tv_content).getText().toString()));
	}

	private static boolean isShowingText(String text)
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString().equals(text);
	}

	/** A binary reply whose jh_return is there but not 1 is no prompt: it goes on to its page. */
	@Test
	public void aReplyWhoseReturnFlagIsNotOneIsNoPrompt() throws Exception
	{
		AppHost.startApp().get();
		byte[] reply = "{\"jh_return\":\"0\",\"retmsg\":\"委托已提交\"}".getBytes("GBK");
		assertFalse(InteractManager.getInstance().handleInteractData(new BinaryNetMessage(2602, 1, 1, 5, reply), null));
	}
}
