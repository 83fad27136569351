/*
 * Drives the trading home's menu rows, the trade host page and further grid pages after TradeSteps
 * has logged trading account 10001 in, or 10002 in one test. Each step's result is checked through
 * lastOpened, which gives the last opened page as "pageId [params]", and through flags in the user
 * config. The server starts once for the class, and each test starts the app fresh. The margin and
 * option rows first show a login dialog, except that a broker switch set in the preferences lets
 * the option login go straight through.
 */
package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.login;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.openLogin;
import static com.evtanix.plat.android.TradeSteps.setSwitch;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The margin and option accounts, the risk and agreement checks, the trade host and the Huafu pages. */
@RunWith(RobolectricTestRunner.class)
public class TradeAccountsTest
{
	/** The trading home's menu: its rows in the order of R.array.weituo_host_item_pageids. */
	private static final int MENU_BANK_TRANSFER = 0;
	/**
	 * Child indexes in weituo_host_layout used by tapMenu; MENU_MARGIN is also used as the list
	 * position in the trade host menu.
	 */
	private static final int MENU_MARGIN = 1;
	private static final int MENU_OPTION = 2;
	/**
	 * Replaced by startApp before each test, so views looked up through it belong to that test's
	 * app start.
	 */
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
		hexin = AppHost.startApp().get();
	}

	/**
	 * Clicks the menu row at this child index of the trading home's layout, so the trading home
	 * must already be open, as after loginToHome.
	 */
	private void tapMenu(int row)
	{
		((ViewGroup) hexin.findViewById(R.id.weituo_host_layout)).getChildAt(row).performClick();
	}

	/**
	 * The cast fails if the id names a view that is not an EditText.
	 */
	private static void fill(Dialog dialog, int id, String text)
	{
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void marginLoginByDialogOpensTheMarginHomeAndItsGridLeadsOn() throws Exception
	{
		loginToHome(hexin);
		tapMenu(MENU_MARGIN);
		// waitFor idles the main looper and polls up to 250 times with 20 ms sleeps, about five
		// seconds, before failing with "timed out".
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		fill(dialog, R.id.account_et, "20001");
		fill(dialog, R.id.tranction_password_et, "654321");
		dialog.findViewById(R.id.ok_btn).performClick();
		// The margin login's reply opens page 2647; lastOpened cuts the dispatcher's last "open"
		// log line down to that page id and its parameter list, here parameter 0.
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2647);

		assertEquals("2647 [0=xyyyb]", lastOpened());
		assertTrue(MiddlewareProxy.getUserConfig().isRzrqLogin());
		GridView grid = (GridView) hexin.findViewById(R.id.weituo_menu_grid);
		// The margin home's grid holds six entries and its list eleven rows. The grid view at
		// index 2 opens 2671 with parameter 5 set to 2665.
		assertEquals(6, grid.getAdapter().getCount());
		assertEquals(11, ((ListView) hexin.findViewById(R.id.weituo_menu_list)).getAdapter().getCount());
		grid.getAdapter().getView(2, null, grid).performClick();
		assertEquals("2671 [5=2665]", lastOpened());

		// After going back, a second tap on the margin row is expected to end at 2647 with an
		// empty parameter list, unlike the first open.
		hexin.onBackPressed();
		tapMenu(MENU_MARGIN);
		waitFor(() -> "2647 []".equals(lastOpened()));
	}

	@Test
	public void optionLoginByDialogOpensTheOptionPage() throws Exception
	{
		loginToHome(hexin);
		tapMenu(MENU_OPTION);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The option dialog's account field is tranction_account_et, not the margin dialog's
		// account_et.
		fill(dialog, R.id.tranction_account_et, "1000188");
		fill(dialog, R.id.tranction_password_et, "123456");
		dialog.findViewById(R.id.ok_btn).performClick();
		// Page 3601 opens with no parameters, and the user config then reports option trading.
		waitFor(() -> "3601 []".equals(lastOpened()));
		assertTrue(MiddlewareProxy.getUserConfig().isOptionTrading());
	}

	/** The broker's auto mode: the option account is the trade account with "88", same password. */
	@Test
	public void optionLoginGoesWithoutDialogInAutoMode() throws Exception
	{
		// Stores 10000, the on value, under this switch in the app's settings preferences before
		// login; the option row then opens 3601 with no dialog step.
		setSwitch("is_mz_ggqq_login_mode", 10000);
		loginToHome(hexin);
		tapMenu(MENU_OPTION);
		waitFor(() -> "3601 []".equals(lastOpened()));
		assertTrue(MiddlewareProxy.getUserConfig().isOptionTrading());
	}

	@Test
	public void expiredRiskLevelLeadsToTheAssessmentAndUnsignedAgreementToSigning() throws Exception
	{
		// a risk query that the test before left pending (1 s after its trading home) runs on this start's user config,
		// which a fresh process would not have: let it run, then start from a config that has queried nothing
		CountDownLatch earlier = new CountDownLatch(1);
		// The countdown is queued on the app's own scheduler 1100 ms ahead, and the await is
		// bounded at five seconds, so the test does not hang if it never fires.
		TaskExecutor.getScheduler().schedule(earlier::countDown, 1100, TimeUnit.MILLISECONDS);
		earlier.await(5, TimeUnit.SECONDS);
		// Clearing the flag makes this test's login query the risk level afresh.
		MiddlewareProxy.getUserConfig().setRiskLevelQueried(false);
		openLogin(hexin);
		((WeituoLogin) hexin.findViewById(R.id.scrollViewFrame).getParent()).performLoginYYB(1);
		waitFor(() -> "深圳福田营业部".equals(text(hexin, R.id.yyb_view).getText().toString()));
		// Account 10002 logs in; on the trading home a dialog shows, and its cancel button carries
		// the assessment label and opens 3900 with parameter 5 set to 3900.
		login(hexin, "10002", "888888");
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2250);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog risk = ShadowDialog.getLatestDialog();
		assertEquals("立即测评", label(risk, R.id.cancel_btn));
		risk.findViewById(R.id.cancel_btn).performClick();
		assertEquals("3900 [5=3900]", lastOpened());

		// For this account the bank-transfer row raises an AlertDialog whose positive button opens
		// 3902, whereas for 10001 the same row opens 2621 at once.
		tapMenu(MENU_BANK_TRANSFER);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "3902 []".equals(lastOpened()));
	}

	/**
	 * Reads the text of a TextView inside a dialog, here a button's label.
	 */
	private static String label(Dialog dialog, int id)
	{
		return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void signedAgreementOpensTheBankTransfer() throws Exception
	{
		loginToHome(hexin);
		tapMenu(MENU_BANK_TRANSFER);
		waitFor(() -> "2621 []".equals(lastOpened()));
	}

	@Test
	public void tradeHostMenuLogsTheMarginAccountInAndHuafuPagesLeadToTheirFunctions() throws Exception
	{
		loginToHome(hexin);
		// The trade host 2015 is opened by sending a TradeRequest straight to the middleware, not
		// through a menu.
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 2015));
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2015);
		ListView menu = (ListView) hexin.findViewById(R.id.weituo_host_menu);
		// A null view is passed, so only position and id, both the margin index, reach the list's
		// item listener.
		menu.performItemClick(null, MENU_MARGIN, MENU_MARGIN);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		fill(dialog, R.id.account_et, "20001");
		fill(dialog, R.id.tranction_password_et, "654321");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// From the trade host the margin home opens with parameter 0 set to 2000, where the
		// trading home's dialog gave a different value.
		waitFor(() -> "2647 [0=2000]".equals(lastOpened()));

		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 4036));
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 4036);
		GridView grid = (GridView) hexin.findViewById(R.id.weituo_menu_grid);
		grid.getAdapter().getView(0, null, grid).performClick();
		// The first grid entry on 4036 opens the buy tab 2682 in the form TradeSteps.tab builds.
		assertEquals(TradeSteps.tab(2682), lastOpened());

		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 4035));
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 4035);
		GridView me = (GridView) hexin.findViewById(R.id.me_datacenter_grid);
		android.view.View loginEntry = me.getAdapter().getView(0, null, me);
		// On 4035 the first grid entry's subtitle shows the logged-in account 10001, and clicking
		// it opens 2637 with no parameters.
		assertEquals("10001", ((android.widget.TextView) loginEntry.findViewById(R.id.subtitletext)).getText().toString());
		loginEntry.performClick();
		waitFor(() -> "2637 []".equals(lastOpened()));
	}
}
