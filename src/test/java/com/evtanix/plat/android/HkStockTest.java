/*
 * Robolectric tests walk the HK stock connect pages against the broker server AppHost starts once
 * for the class, and the server is kept so one test can count the socket requests it takes. Unlike
 * the other trade tests, startApp does not log in, because one test logs in to account 10002 after
 * picking a branch while every other test calls openHkHome, which logs in to the trading home and
 * taps the entry. Helpers tap rows by index or by text, read cells from freshly built row views,
 * read dialog messages and pick dates. Most steps end in waitFor, because pages and dialogs change
 * only once asynchronous server answers arrive.
 */
package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPage;
import com.evtanix.android.weituo.component.hkstock.HKStockEduQueryPageNew;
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

import standin.BrokerServer;

/** The HK stock connect (港股通) pages, from the trading home's 港股通 entry. */
@RunWith(RobolectricTestRunner.class)
public class HkStockTest
{
	/** The trading home's 港股通 row, in the order of R.array.weituo_host_item_pageids. */
	private static final int MENU_HK = 13;
	/** The HK home's rows, in the order of R.array.hkstock_firstpage_ids. */
	private static final int HK_WITHDRAW = 0;
	private static final int HK_QUERY = 2;
	private static final int HK_QUOTA = 4;
	private static final int HK_VOTE = 5;
	private static final int HK_PERMISSION = 6;
	/**
	 * Kept from startServer so the cancel test can read socketHits before and after its OK.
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

	private void openHkHome() throws Exception
	{
		loginToHome(hexin);
		((ViewGroup) hexin.findViewById(R.id.weituo_host_layout)).getChildAt(MENU_HK).performClick();
		// The click only starts the page switch, so the test waits until the middleware reports
		// the page the entry opens.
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
		// The loop doesn't stop at a match, so every row whose text equals the entry is clicked;
		// if none matches, nothing is clicked and the wait below has nothing to bring the rows.
		for (int i = 0; i < menu.getAdapter().getCount(); i++)
		{
			if (entry.equals(((MenuItem) menu.getAdapter().getItem(i)).text))
			{
				menu.performItemClick(null, i, i);
			}
		}
		// The result list is absent until its page is built, hence the null check before its
		// adapter is read.
		waitFor(() -> list(R.id.hk_result_list) != null && list(R.id.hk_result_list).getAdapter().getCount() == rows);
		return list(R.id.hk_result_list);
	}

	private static String cell(ListView list, int row, int id)
	{
		// The row view is built fresh with a null convertView, so the text is what the adapter
		// would draw now rather than a view on screen.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void hkHomeShowsTheAccountsFiguresAndOpensTheQueryMenu() throws Exception
	{
		openHkHome();
		// The permission text reads "--" until the home's answer arrives.
		waitFor(() -> !"--".equals(text(hexin, R.id.hk_permission).getText().toString()));
		assertEquals("已开通", text(hexin, R.id.hk_permission).getText().toString());
		// 100000 RMB at 0.7895; the quota less today's standing buy orders (16.5 x 2000, 62.3 x 400)
		assertEquals("126662.44", text(hexin, R.id.hk_available).getText().toString());
		// 10500000000.00 less 16.5 × 2000 = 33000.00 and 62.3 × 400 = 24920.00 gives
		// 10499942080.00; the available figure above is 100000 / 0.7895 = 126662.44.
		assertEquals("10499942080.00", text(hexin, R.id.hk_quota).getText().toString());
		// with the refresh animation off, the refresh button still asks again
		hexin.getSharedPreferences("_sp_settings_store", 0).edit().putInt("weituo_refresh_animation", 0).commit();
		// Blanking the figure first means the wait below passes only once a fresh answer has
		// written it again.
		text(hexin, R.id.hk_available).setText("--");
		hexin.findViewById(R.id.hk_refresh).performClick();
		waitFor(() -> "126662.44".equals(text(hexin, R.id.hk_available).getText().toString()));

		tapHkMenu(HK_QUERY);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3331);
		ListView menu = list(R.id.hk_query_list);
		assertEquals(12, menu.getAdapter().getCount());
		assertEquals(false, menu.getAdapter().isEnabled(0));
		menu.performItemClick(null, 1, 1);
		// lastOpened gives the page last opened followed by its parameters, here none.
		assertEquals("3334 []", lastOpened());
	}

	/** 港股通介绍 opens its web page in the browser, which calls the page's setParams with the account's values once loaded. */
	@Test
	public void hkIntroductionShowsItsPageWithTheAccount() throws Exception
	{
		openHkHome();
		// Row 3 of the HK menu is the introduction entry, which has no constant of its own.
		tapHkMenu(3);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 5004);
		WebView browser = (WebView) hexin.findViewById(R.id.browser);
		assertEquals("http://127.0.0.1:8602/ggt/intro.html", shadowOf(browser).getLastLoadedUrl());
		assertTrue(Screen.texts(hexin.getWindow().getDecorView()).contains("港股通介绍"));
		// The shadow WebView loads no page, so the test calls the client's onPageFinished itself;
		// the client then loads a javascript: URL, which becomes the last loaded URL checked
		// below.
		shadowOf(browser).getWebViewClient().onPageFinished(browser, shadowOf(browser).getLastLoadedUrl());
		assertTrue(shadowOf(browser).getLastLoadedUrl(), shadowOf(browser).getLastLoadedUrl().startsWith("javascript:setParams('"));
		// The logged-in account 10001 must appear as one of setParams' quoted arguments.
		assertTrue(shadowOf(browser).getLastLoadedUrl().contains("','10001','"));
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

		// Back returns to the query menu, where query finds the next entry by its text.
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
		// The withdraw page must both be current and list its two open orders before a row is
		// tapped.
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3333 && list(R.id.hk_result_list).getAdapter().getCount() == 2);
		ListView orders = list(R.id.hk_result_list);
		orders.performItemClick(null, 0, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ok_btn).performClick();
		// Waiting for a dialog other than confirm skips the confirm while it is still the latest
		// dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("撤单成功", ((TextView) result.findViewById(R.id.dialog_title)).getText().toString());
		// The count socketHits gives for these two ids before OK; the loop below ends once OK's
		// new request raises it.
		int asked = server.socketHits(3330, 3333);
		result.findViewById(R.id.ok_btn).performClick();
		// OK asks for the list again; while the answer is on its way to the UI thread, a tap picks
		// the row still drawn
		for (int i = 0; i < 250 && server.socketHits(3330, 3333) == asked; i++)
		{
			// Each pass runs at most one queued main-looper task, so OK's request can be sent,
			// then sleeps 20 ms; after 250 passes, about 5 s, the loop gives up.
			if (!shadowOf(Looper.getMainLooper()).isIdle())
			{
				shadowOf(Looper.getMainLooper()).runOneTask();
			}
			Thread.sleep(20);
		}
		// No main-looper task runs during this sleep, giving the reloaded list time to arrive
		// before the tap.
		Thread.sleep(500);
		orders.performItemClick(null, 1, 1);
		waitFor(() -> list(R.id.hk_result_list).getAdapter().getCount() == 1);
		// After the reload only H0002 is left, so the tap on row 1 of the rows drawn before must
		// have picked H0002 rather than missing the shorter list.
		assertEquals("H0002", cell(orders, 0, R.id.result7));
		waitFor(() -> ShadowDialog.getLatestDialog() != result && ShadowDialog.getLatestDialog().isShowing());
		// The dialog that tap opens must name H0002 too.
		assertTrue(Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("H0002"));
	}

	/** The value the quota page shows under the control id. */
	private String quota(int ctrlId)
	{
		// The quota page is the list's parent, one of two page classes that keep their text views
		// in maps keyed by control id.
		Object page = list(R.id.hk_edu_list).getParent();
		TextView view = page instanceof HKStockEduQueryPageNew ? HKStockEduQueryPageNew.getFirstItemViews((HKStockEduQueryPageNew) page).get(ctrlId)
				: HKStockEduQueryPage.getItemViews((HKStockEduQueryPage) page).get(ctrlId);
		// A control without a view reads as "", which the waits treat as not yet loaded.
		return view == null ? "" : view.getText().toString();
	}

	private String shenzhenQuota(int ctrlId)
	{
		// Only HKStockEduQueryPageNew has the second, Shenzhen-connect section, so this cast
		// assumes that page class.
		TextView view = HKStockEduQueryPageNew.getSecondItemViews((HKStockEduQueryPageNew) list(R.id.hk_edu_list).getParent()).get(ctrlId);
		return view == null ? "" : view.getText().toString();
	}

	@Test
	public void quotaQueriesShowEachConnectsQuotaLeft() throws Exception
	{
		openHkHome();
		tapHkMenu(HK_QUOTA);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3340);
		// Waits until control 3051 is written; 10500000000.00 less 62.3 × 400 = 24920.00 gives the
		// 10499975080.00 checked next.
		waitFor(() -> !"".equals(quota(3051)));
		// less today's standing Shanghai-connect buy (62.3 x 400); the Shenzhen connect's quota as it stands
		assertEquals("10499975080.00", quota(3051));
		assertEquals("10500000000.00", shenzhenQuota(3060));
		assertEquals(false, list(R.id.hk_edu_list).getAdapter().isEnabled(0));

		hexin.onBackPressed();
		tapHkMenu(HK_QUERY);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3331);
		ListView menu = list(R.id.hk_query_list);
		// Row 9 of the query menu opens a page whose control 3053 carries a quota status text.
		menu.performItemClick(null, 9, 9);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3339 && !"".equals(quota(3053)));
		assertEquals("额度可用", quota(3053));
	}

	private void openVote() throws Exception
	{
		openHkHome();
		tapVote();
	}

	private void tapVote() throws Exception
	{
		tapHkMenu(HK_VOTE);
		// The wait covers both the page switch and the holding text the page fills in from its
		// answer.
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3343 && text(hexin, R.id.hk_tp_info).getText().length() > 0);
	}

	private void declare(String volume) throws Exception
	{
		((EditText) hexin.findViewById(R.id.hk_tp_volume)).setText(volume);
		// The dialog showing before the submit is kept so the wait returns only the one the submit
		// opens.
		Dialog before = ShadowDialog.getLatestDialog();
		hexin.findViewById(R.id.hk_tp_submit).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aVoteDeclaredAfterItsConfirmTakesItsVolume() throws Exception
	{
		openVote();
		// The proposal chooser is an AlertDialog list, and item 1 is the second proposal, as the
		// confirm text below shows.
		hexin.findViewById(R.id.hk_tp_proposal).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		assertEquals("持有 400 股，可申报 400 股", text(hexin, R.id.hk_tp_info).getText().toString());
		// Item 1 of the vote chooser is the 反对 answer the confirm text repeats.
		hexin.findViewById(R.id.hk_tp_vote).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		// All 400 free shares are declared.
		declare("400");
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("腾讯控股(00700) 议案2 重选董事：反对 400股，是否申报？",
				((TextView) confirm.findViewById(R.id.weituo_confirm_text)).getText().toString());
		confirm.findViewById(R.id.dialog_button_ok).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("申报成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();

		hexin.onBackPressed();
		// Reopening the page asks for the holdings afresh: 400 held less 400 declared leaves 0.
		tapVote();
		hexin.findViewById(R.id.hk_tp_proposal).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
		assertEquals("持有 400 股，可申报 0 股", text(hexin, R.id.hk_tp_info).getText().toString());
	}

	@Test
	public void aVoteOverTheFreeVolumeIsRefusedAndTheProposalsAreAskedAgain() throws Exception
	{
		openVote();
		// 400 held, 100 declared before
		assertEquals("持有 400 股，可申报 300 股", text(hexin, R.id.hk_tp_info).getText().toString());
		// One share more than the 300 that are free.
		declare("301");
		Dialog refused = ShadowDialog.getLatestDialog();
		assertEquals("申报数量须在1到300股之间", messageOf(refused));
		// Blanking the info means the wait below proves that OK on the refusal led to a fresh
		// answer.
		text(hexin, R.id.hk_tp_info).setText("");
		refused.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> text(hexin, R.id.hk_tp_info).getText().length() > 0);
		assertEquals("持有 400 股，可申报 300 股", text(hexin, R.id.hk_tp_info).getText().toString());
	}

	private static String messageOf(Dialog dialog)
	{
		ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_content);
		// The message is the content's last child, while MarginTest's message reads the first.
		return ((TextView) content.getChildAt(content.getChildCount() - 1)).getText().toString();
	}

	private static String row(ListView table, int row)
	{
		// Whitespace runs collapse to single spaces so a row's cell texts compare as one line.
		return Screen.texts(table.getAdapter().getView(row, null, table)).trim().replaceAll("\\s+", " ");
	}

	/** Picks the date in the picker the date view opens. */
	private void pickDate(int viewId, int year, int month, int day)
	{
		hexin.findViewById(viewId).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 0 is the first month of the year.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running the posted work lets the picked date reach the date view before the caller reads
		// it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void markedSecuritiesAndVotesDeclaredInADateRange() throws Exception
	{
		openHkHome();
		tapHkMenu(HK_QUERY);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3331);
		// Rows 10 and 11 of the query menu open the marked-securities list and the
		// vote-declaration query.
		list(R.id.hk_query_list).performItemClick(null, 10, 10);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3341 && list(R.id.dragable_listview).getAdapter().getCount() == 1);
		assertEquals("00005 汇丰控股 仅可卖出 20260105 1200", row(list(R.id.dragable_listview), 0));

		hexin.onBackPressed();
		list(R.id.hk_query_list).performItemClick(null, 11, 11);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3342);
		pickDate(R.id.hk_tp_start_date, 2026, 0, 1);
		pickDate(R.id.hk_tp_end_date, 2026, 0, 31);
		assertEquals("2026-01-01", text(hexin, R.id.hk_tp_start_date).getText().toString());
		hexin.findViewById(R.id.hk_tp_query).performClick();
		waitFor(() -> list(R.id.dragable_listview).getAdapter().getCount() == 1);
		assertEquals("20260102 00700 腾讯控股 1 赞成 100", row(list(R.id.dragable_listview), 0));
	}

	private Dialog nextDialog(Dialog before) throws Exception
	{
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private void waitForText(int id, String expected) throws Exception
	{
		waitFor(() -> text(hexin, id) != null && expected.equals(text(hexin, id).getText().toString()));
	}

	@Test
	public void openingThePermissionAfterTheDisclosureAndTheKnowledgeTest() throws Exception
	{
		// A branch is picked through WeituoLogin's performLoginYYB and confirmed by its text
		// before logging in as 10002, an account without the permission.
		TradeSteps.openLogin(hexin);
		((WeituoLogin) hexin.findViewById(R.id.scrollViewFrame).getParent()).performLoginYYB(1);
		waitFor(() -> "深圳福田营业部".equals(text(hexin, R.id.yyb_view).getText().toString()));
		TradeSteps.login(hexin, "10002", "888888");
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2250);
		((ViewGroup) hexin.findViewById(R.id.weituo_host_layout)).getChildAt(MENU_HK).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3330);
		tapHkMenu(HK_PERMISSION);
		waitForText(R.id.hk_permission_state, "未开通");

		// the corporate-action declaration: the stock held, then its action
		hexin.findViewById(R.id.hk_permission_declare).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3348 && list(R.id.ggt_gsxw_list).getAdapter().getCount() == 1);
		// The first tap picks the held stock, after which the list holds that stock's actions, so
		// a second tap at row 0 picks the action.
		list(R.id.ggt_gsxw_list).performItemClick(null, 0, 0);
		waitFor(() -> "B01|要约收购".equals(list(R.id.ggt_gsxw_list).getAdapter().getItem(0)));
		list(R.id.ggt_gsxw_list).performItemClick(null, 0, 0);
		Dialog before = ShadowDialog.getLatestDialog();
		hexin.findViewById(R.id.ggt_gsxw_declare).performClick();
		Dialog declared = nextDialog(before);
		assertEquals("腾讯控股(00700) 要约收购 已申报", messageOf(declared));
		declared.findViewById(R.id.ok_btn).performClick();
		// Back leaves the declaration page for the permission page.
		hexin.onBackPressed();

		// the risk disclosure, read and signed
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3344);
		hexin.findViewById(R.id.hk_permission_open).performClick();
		waitForText(R.id.ggt_open_agreement_state, "未签署");
		hexin.findViewById(R.id.ggt_open_agreement).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3346);
		WebView agreement = (WebView) hexin.findViewById(R.id.ggt_agreement_web);
		// The shadow WebView loads nothing, so onPageFinished is called by hand before waiting for
		// the confirm button to be enabled.
		shadowOf(agreement).getWebViewClient().onPageFinished(agreement, shadowOf(agreement).getLastLoadedUrl());
		waitFor(() -> hexin.findViewById(R.id.ggt_agreement_confirm).isEnabled());
		hexin.findViewById(R.id.ggt_agreement_confirm).performClick();
		// Any showing dialog other than declared counts as the next one.
		Dialog signed = nextDialog(declared);
		assertEquals("港股通风险揭示书已签署", messageOf(signed));
		signed.findViewById(R.id.ok_btn).performClick();
		waitForText(R.id.ggt_open_agreement_state, "已签署");
		// Signing reopens the opening page with parameter 18 set to 1.
		assertEquals("3345 [18=1]", lastOpened());

		// the knowledge test: its page loads, the questions come, two of three answers right
		hexin.findViewById(R.id.ggt_open_test).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3347);
		WebView test = (WebView) hexin.findViewById(R.id.ggt_test_web);
		// The questions page first loads a local file, and only after onPageFinished does the
		// client call render_question with the questions.
		waitFor(() -> String.valueOf(shadowOf(test).getLastLoadedUrl()).startsWith("file://"));
		WebViewClient client = shadowOf(test).getWebViewClient();
		client.onPageFinished(test, shadowOf(test).getLastLoadedUrl());
		waitFor(() -> String.valueOf(shadowOf(test).getLastLoadedUrl()).startsWith("javascript:render_question("));
		assertTrue(shadowOf(test).getLastLoadedUrl().contains("港股通交易的结算货币是"));
		// The page's submit is played by passing its answer URL to shouldOverrideUrlLoading; two
		// right of three scores 66, 200 / 3 with the fraction dropped.
		client.shouldOverrideUrlLoading(test, "http://127.0.0.1:8602/ggt/risk_test.html?action=risk_ask_submit^1:B|2:A|3:A");
		Dialog passed = nextDialog(signed);
		assertEquals("知识测评通过，得分66", messageOf(passed));
		passed.findViewById(R.id.ok_btn).performClick();
		hexin.onBackPressed();

		// opened
		waitForText(R.id.ggt_open_test_state, "已通过 66分");
		// With the disclosure signed and the test passed, submit opens the permission.
		hexin.findViewById(R.id.ggt_open_submit).performClick();
		Dialog opened = nextDialog(passed);
		assertEquals("港股通权限已开通", messageOf(opened));
		opened.findViewById(R.id.ok_btn).performClick();
		// A second submit meets the permission already open and is refused.
		hexin.findViewById(R.id.ggt_open_submit).performClick();
		assertEquals("港股通权限已开通，无需重复开通", messageOf(nextDialog(opened)));
	}
}
