package com.evtanix.plat.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.component.GGButton;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.concurrent.Callable;

/** What the user does on the trading pages, and what the tests read back. */
final class TradeSteps
{
	/** Sets a broker switch (10000: on), as the server's settings would. */
	static void setSwitch(String name, int value)
	{
		RuntimeEnvironment.getApplication().getSharedPreferences("_sp_settings_store", 0).edit()
				.putInt(name, value).commit();
	}

	/** Runs the main looper until the condition holds, for the server's replies to come in. */
	static void waitFor(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 250; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
			{
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** The last page the app asked to open, with its parameters, as the dispatcher logs it. */
	static String lastOpened()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RequestDispatcher");
		for (int i = logs.size() - 1; i >= 0; i--)
		{
			Matcher opened = Pattern.compile("open \\w+\\(\\d+,(\\d+)\\) (.*)").matcher(logs.get(i).msg);
			if (opened.matches())
			{
				return opened.group(1) + " " + opened.group(2);
			}
		}
		return null;
	}

	/** A trade function as the trade frame opens it: on the tab of its page. */
	static String tab(int pageId)
	{
		return "2681 [21=ButtonData [name=, code=, market=null, tech=0, frame=2681, from=0, id=" + pageId + "]]";
	}

	/** Opens the stock's page, with its market as a list row opens it, and taps its 买入. */
	static void buyFromStockPage(Hexin hexin, StockInfo stock) throws Exception
	{
		RequestFrame frame = new RequestFrame(1, 2205, (byte) 1, null);
		RequestParam param = new RequestParam(1, stock);
		param.prepare();
		frame.addParam(param);
		MiddlewareProxy.sendRequestInfo(frame);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2205);
		hexin.findViewById(R.id.xiadan).performClick();
		GGButton.getPopupWindow((GGButton) hexin.findViewById(R.id.bottom)).getContentView()
				.findViewById(R.id.ggbutton_buy).performClick();
	}

	static TextView text(Hexin hexin, int id)
	{
		return (TextView) hexin.findViewById(id);
	}

	/** Opens the trading login, behind the app's user login as shipped, and waits for the branches the server offers. */
	static void openLogin(final Hexin hexin) throws Exception
	{
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 2602));
		userLogin(hexin);
		waitFor(() -> text(hexin, R.id.yyb_view) != null && text(hexin, R.id.yyb_view).getText().length() > 0);
	}

	/** Logs the app's user in where the trading login asked for it; back on the trading login, it asks for the branches 10 ms later. */
	static void userLogin(Hexin hexin) throws Exception
	{
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(hexin).getNextStartedActivity();
		if (started != null && MiddlewareProxy.isSessionInvalid())
		{
			AppHost.hexin.pause();
			LoginAndRegisterActivity user = Robolectric.buildActivity(LoginAndRegisterActivity.class, started).setup().get();
			((EditText) user.findViewById(R.id.edit_username_signin)).setText("demo");
			((EditText) user.findViewById(R.id.edit_password_signin)).setText("demo123");
			user.findViewById(R.id.btn_login).performClick();
			waitFor(user::isFinishing);
			AppHost.hexin.resume();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
	}

	static void login(Hexin hexin, String account, String password)
	{
		((EditText) text(hexin, R.id.weituo_edit_account)).setText(account);
		((EditText) text(hexin, R.id.weituo_edit_trade_password)).setText(password);
		hexin.findViewById(R.id.weituo_btn_login).performClick();
	}

	/** Logs account 10001 in at its branch; the trading home opens. */
	static void loginToHome(Hexin hexin) throws Exception
	{
		openLogin(hexin);
		login(hexin, "10001", "123456");
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2250);
	}

	/** Logs account 10001 and then its margin account 20001 in, from the trading home's menu; the margin home opens. */
	static void loginToMarginHome(Hexin hexin) throws Exception
	{
		loginToHome(hexin);
		((ViewGroup) hexin.findViewById(R.id.weituo_host_layout)).getChildAt(1).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.account_et)).setText("20001");
		((EditText) dialog.findViewById(R.id.tranction_password_et)).setText("654321");
		dialog.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2647);
	}
}
