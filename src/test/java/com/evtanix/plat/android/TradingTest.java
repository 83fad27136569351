/*
 * Tests the trading login page 2602 and the trading home 2250, from the app's start, against the
 * server AppHost starts. The server is kept in a static field; its socketHits gives how many
 * requests of a page and id pair have arrived. Each test starts the app and uses TradeSteps to
 * open the login, log in and read the last opened page. The refresh tests compare those counts
 * before and after pulls or clicks. The timeout test pauses the middleware service so the login
 * reply is held past the 20 s wait.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.login;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.openLogin;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import standin.BrokerServer;

/** The trading login (2602) and the trading home (2250), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class TradingTest
{
	/**
	 * Static because the counts it returns run on across the tests of the class, which is why
	 * tests read them first and compare differences.
	 */
	private static BrokerServer server;
	private Hexin hexin;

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

	@Before
	public void startApp()
	{
		hexin = AppHost.startApp().get();
	}

	@Test
	public void loginWithAccountAndPasswordOpensTheTradingHome() throws Exception
	{
		openLogin(hexin);
		assertEquals("上海浦东营业部", text(hexin, R.id.yyb_view).getText().toString());
		assertEquals("资金账号", text(hexin, R.id.weituo_btn_account).getText().toString());

		login(hexin, "10001", "123456");
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2250);

		assertTrue(MiddlewareProxy.getUserConfig().isLoggedIn());
		// The home masks the account, showing only its last four digits.
		assertEquals("资金账号：**0001", text(hexin, R.id.account_text).getText().toString());
	}

	/** Account 10004's login also brings notice 3088: its dialog's OK opens the trade host (2015), logged in. */
	@Test
	public void loginNotice3088OpensTheTradeHost() throws Exception
	{
		openLogin(hexin);
		login(hexin, "10004", "123456");
		// Account 10004's login brings the notice dialog on top of the trading home, so both
		// conditions are awaited together.
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2250 && ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("您的账户已登录，是否进入委托主页办理业务？",
				((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString());

		dialog.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2015);
		shadowOf(Looper.getMainLooper()).idle();
		// The dialog's OK opens the trade host with an empty parameter list, and its menu is
		// shown.
		assertEquals("2015 []", lastOpened());
		assertTrue(hexin.findViewById(R.id.weituo_host_menu).isShown());
	}

	@Test
	public void tradingHomeShowsCapitalAndTodaysProfitRefreshedAtMostOnceIn3s() throws Exception
	{
		// Counts are taken before login because earlier tests in the class have already added to
		// them.
		final int deals = server.socketHits(2611, 1824);
		final int holdings = server.socketHits(2605, 1808);
		loginToHome(hexin);
		// Waiting for the day's profit text lets the replies arrive before the other fields are
		// read.
		waitFor(() -> "+400.00".equals(text(hexin, R.id.dryk_value_text).getText().toString()));

		assertEquals("135600.00", text(hexin, R.id.capital_value_text).getText().toString());
		assertEquals("+2100.00", text(hexin, R.id.yingkui_value_text).getText().toString());
		assertEquals("35600.00", text(hexin, R.id.shizhi_value_text).getText().toString());
		// The login's own load of the home makes one deals request.
		assertEquals(deals + 1, server.socketHits(2611, 1824));
		PullToRefreshScrollView pull = (PullToRefreshScrollView) hexin.findViewById(R.id.pullToRefreshScrollView);
		pull.setRefreshing();
		// idleFor moves the main looper's clock 3 s on, so the second pull comes 3 s after the
		// first. The two pulls raise deals only from +1 to +2, so one of them sends nothing.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		pull.setRefreshing();
		waitFor(() -> server.socketHits(2605, 1808) == holdings + 2);
		// The 200 ms pause gives any further request time to arrive before the counts are asserted
		// exactly.
		Thread.sleep(200);
		assertEquals(deals + 2, server.socketHits(2611, 1824));
		assertEquals(holdings + 2, server.socketHits(2605, 1808));
	}

	@Test
	public void titleRefreshButtonRefreshesAtMostOnceIn3s() throws Exception
	{
		final int deals = server.socketHits(2611, 1824);
		loginToHome(hexin);
		waitFor(() -> server.socketHits(2611, 1824) == deals + 1);
		// The home page is page_content's first child; its animated view's parent is the refresh
		// button, which sits directly in root_layout and is visible.
		WeituoFirstPage page = (WeituoFirstPage) ((ViewGroup) hexin.findViewById(R.id.page_content)).getChildAt(0);
		View button = (View) WeituoFirstPage.getAnimatedView(page).getParent();
		assertEquals(hexin.findViewById(R.id.root_layout), button.getParent());
		assertEquals(View.VISIBLE, button.getVisibility());

		// Three clicks, two back to back and one after a real 3.1 s sleep, raise deals from +1 to
		// +3, so one of the back-to-back clicks sends no request.
		button.performClick();
		button.performClick();
		Thread.sleep(3100);
		button.performClick();
		waitFor(() -> server.socketHits(2611, 1824) == deals + 3);
		Thread.sleep(200);
		assertEquals(deals + 3, server.socketHits(2611, 1824));
	}

	@Test
	public void eachFunctionOfTheHomeOpensItsPage() throws Exception
	{
		loginToHome(hexin);
		int[] buttons = { R.id.menu_buy, R.id.menu_sale, R.id.menu_withdrawal, R.id.menu_holdings, R.id.menu_search };
		String[] pages = { TradeSteps.tab(2682), TradeSteps.tab(2604), TradeSteps.tab(2683), TradeSteps.tab(2605),
				TradeSteps.tab(2698) };
		for (int i = 0; i < buttons.length; i++)
		{
			hexin.findViewById(buttons[i]).performClick();
			assertEquals(pages[i], lastOpened());
			// goBack returns to the home after each tab opens, so the next button is found on it.
			hexin.goBack();
		}
		ViewGroup menu = (ViewGroup) hexin.findViewById(R.id.weituo_host_layout);
		// Expected pages by menu child index. Null entries are not clicked; they include the
		// margin and option rows, indexes 1 and 2, whose dialogs TradeAccountsTest covers.
		String[] menuPages = { "2621 []", null, null, "3200 []", "2987 []", "3010 []", "3641 []", "3005 [5=3006]",
				"2642 [5=2642]", "2642 [5=2668]" };
		for (int i = 0; i < menuPages.length; i++)
		{
			if (menuPages[i] != null)
			{
				menu.getChildAt(i).performClick();
				final String page = menuPages[i];
				// The final copy lets the lambda use this row's expected string.
				waitFor(() -> page.equals(lastOpened()));
			}
		}
	}

	@Test
	public void logoutGoesBackToTheLoginPage() throws Exception
	{
		loginToHome(hexin);
		hexin.findViewById(R.id.exit_btn).performClick();
		// The exit button raises a confirmation dialog; its OK logs out and opens 2602 with
		// parameter 0 set to 2021, after which the branch field fills again.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2602);

		assertEquals("2602 [0=2021]", lastOpened());
		assertFalse(MiddlewareProxy.getUserConfig().isLoggedIn());
		waitFor(() -> text(hexin, R.id.yyb_view).getText().length() > 0);
	}

	@Test
	public void loginWithoutAnswerIn20sShowsTheTimeoutAndItsLateReplyLogsNobodyIn() throws Exception
	{
		openLogin(hexin);
		final int logins = server.socketHits(2602, 1803);
		// With the middleware service paused the login request is held, and the real 20 s sleep
		// lets the login's wait run out before the timeout dialog is awaited.
		MiddlewareProxy.pauseService();
		login(hexin, "10001", "123456");
		Thread.sleep(20000);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		assertEquals("登录超时，请检查网络后重试",
				Screen.texts(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).trim());
		assertFalse(MiddlewareProxy.getUserConfig().isLoggedIn());
		MiddlewareProxy.resumeService();
		// After resuming, the held login request reaches the server, raising its count, yet half a
		// second later the user is still logged out and on 2602.
		waitFor(() -> server.socketHits(2602, 1803) > logins);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(MiddlewareProxy.getUserConfig().isLoggedIn());
		assertEquals(2602, MiddlewareProxy.getCurrentPageId());
		// the reset sent at the timeout dropped the late session: 交易 again asks for the login
		ShadowDialog.getLatestDialog().dismiss();
		// openLogin runs the user login only when an activity was started and the session is
		// invalid, then idles 10 ms for the branch request.
		hexin.onBackPressed();
		openLogin(hexin);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(2602, MiddlewareProxy.getCurrentPageId());
	}

	@Test
	public void wrongPasswordShowsTheServersNoticeAndStays() throws Exception
	{
		openLogin(hexin);
		// A wrong password leaves the page on 2602 with the server's error text in a dialog and
		// the user logged out.
		login(hexin, "10001", "000000");
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("交易密码错误", Screen.texts(dialog.findViewById(R.id.dialog_content)).trim());
		assertEquals(2602, MiddlewareProxy.getCurrentPageId());
		assertFalse(MiddlewareProxy.getUserConfig().isLoggedIn());
	}

	@Test
	public void aBuyFromAStockPageEndsOnTheBuyTabWithTheStockAfterTheLogins() throws Exception
	{
		// Starting with no login at all, the buy tap passes through the app's user login and then
		// the trading login. The stock's market 17 comes back in the opened tab's ButtonData.
		TradeSteps.buyFromStockPage(hexin, new StockInfo("浦发银行", "600000", "17"));
		shadowOf(Looper.getMainLooper()).idle();

		TradeSteps.userLogin(hexin);
		waitFor(() -> text(hexin, R.id.yyb_view).getText().length() > 0);
		login(hexin, "10001", "123456");

		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2681 && text(hexin, R.id.stockname) != null
				&& "浦发银行".equals(text(hexin, R.id.stockname).getText().toString()));
		// The expected string is TradeSteps.tab(2682) with the stock's name, code and market
		// filled into the ButtonData.
		assertEquals(TradeSteps.tab(2682).replace("name=, code=, market=null", "name=浦发银行, code=600000, market=17"), lastOpened());
		assertEquals("600000", text(hexin, R.id.auto_stockcode).getText().toString());
		assertTrue(((ViewGroup) hexin.findViewById(R.id.trade_tabs)).getChildAt(0).isSelected());
		// Once the buy tab shows the stock, the user config's stock info is null.
		assertEquals(null, MiddlewareProxy.getUserConfig().getStockInfo());
	}
}
