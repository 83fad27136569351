/*
 * Walks through the OTC product pages against the test server: the home with its two functions,
 * account opening, purchase and subscription with their chains of dialogs, and the trade record
 * query. Tests start the app without logging in. openOtcHome logs in and opens the home, and
 * openProduct builds on it to reach a product's buy page, so a test can change settings before the
 * login happens. Page changes are detected through MiddlewareProxy.getCurrentPageId, and dialogs
 * through ShadowDialog, with each new dialog told apart from the one before.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The OTC products (柜台产品), from the app's start with a logged-in trade account. */
@RunWith(RobolectricTestRunner.class)
public class OtcTest
{
	/** The trading home's menu row of 柜台产品 (R.array.weituo_host_item_pageids). */
	private static final int MENU_OTC = 6;
	/**
	 * Set anew before each test, so no page state passes between tests.
	 */
	private Hexin hexin;

	/**
	 * One server serves the whole class; only the app is started again for each test.
	 */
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

	/**
	 * Unlike a logged-in start, this leaves the login to openOtcHome, so a test can write
	 * preferences first.
	 */
	@Before
	public void startApp()
	{
		hexin = AppHost.startApp().get();
	}

	/** Logs in and opens the OTC home from the trading menu. */
	private ListView openOtcHome() throws Exception
	{
		loginToHome(hexin);
		((ViewGroup) hexin.findViewById(R.id.weituo_host_layout)).getChildAt(MENU_OTC).performClick();
		// 3641 is the page the OTC home reports. The list returned is the one under otc_list on
		// that page.
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3641);
		return (ListView) hexin.findViewById(R.id.otc_list);
	}

	/** Opens the product list and the buy page of the product in the row. */
	private void openProduct(int row, int page) throws Exception
	{
		// Shows that the rows and page numbers work together: row 1 opens 3657 and row 0 opens
		// 3658.
		openOtcHome();
		hexin.findViewById(R.id.otc_products_entry).performClick();
		// The product list must have loaded exactly three rows before a row index is clicked, or
		// the click could land on an empty list.
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3655 && list().getCount() == 3);
		list().performItemClick(null, row, row);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == page);
	}

	private ListView list()
	{
		// Looked up again on each call, because the view under otc_list is the one of whichever
		// page is current.
		return (ListView) hexin.findViewById(R.id.otc_list);
	}

	private static Dialog showingDialog() throws Exception
	{
		// Returns whatever dialog is latest once it shows, with no check against an earlier one.
		// Callers that chain dialogs therefore compare against the previous dialog themselves.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String message(Dialog dialog)
	{
		// Collects every visible text in the window, including titles and buttons, one per line
		// and indented. That is why tests check contains and never equals.
		return Screen.texts(dialog.getWindow().getDecorView());
	}

	@Test
	public void otcHomeListsItsFunctionsAndOpensThem() throws Exception
	{
		ListView home = openOtcHome();
		assertEquals("产品认购", text(hexin, R.id.otc_products_entry).getText().toString());
		assertEquals(2, home.getCount());
		assertEquals("柜台开户", home.getItemAtPosition(0));
		assertEquals("交易记录", home.getItemAtPosition(1));
		home.performItemClick(null, 1, 1);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3650);
		// Going back to the home makes the products entry clickable again in the same test.
		hexin.goBack();

		hexin.findViewById(R.id.otc_products_entry).performClick();
		waitFor(() -> list().getCount() == 3);
		// Compared character for character with what lastOpened reports for the last page opened.
		assertEquals("3655 [5=3655]", lastOpened());
		assertEquals("稳健收益1号(P0001)", list().getItemAtPosition(0));
		assertEquals("华安现金宝(P0003)", list().getItemAtPosition(2));
	}

	@Test
	public void openingAnAccountListsTheCompaniesWithoutOneAndOpensIt() throws Exception
	{
		openOtcHome().performItemClick(null, 0, 0);
		// The company name arrives after the page opens, so the wait checks both the page and a
		// non-empty text.
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3648 && text(hexin, R.id.otc_company_tv).length() > 0);
		assertEquals("华安基金", text(hexin, R.id.otc_company_tv).getText().toString());
		hexin.findViewById(R.id.otc_kh_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog result = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(message(result), message(result).contains("您已在华安基金开立柜台账户"));
		// The positive button of the result leads back to the OTC home.
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3641);
	}

	@Test
	public void purchaseAsksTheRiskConfirmAndTheContractThenOrders() throws Exception
	{
		openProduct(1, 3657);
		assertEquals("成长优选2号(P0002)", text(hexin, R.id.name_value).getText().toString());
		assertEquals("最低50000", ((EditText) text(hexin, R.id.buy_price)).getHint().toString());
		((EditText) text(hexin, R.id.buy_price)).setText("61000.5");
		// The amount is written in units: 61000.5 is 6 of ten thousand, 1 thousand, then the
		// remainder 0.5; 61500 gives the remainder 500.
		assertEquals("6万1千0.5元", text(hexin, R.id.couldbuy_volumn).getText().toString());
		((EditText) text(hexin, R.id.buy_price)).setText("61500");
		assertEquals("6万1千500元", text(hexin, R.id.couldbuy_volumn).getText().toString());
		assertEquals("申购", text(hexin, R.id.buy).getText().toString());

		hexin.findViewById(R.id.buy).performClick();
		Dialog risk = showingDialog();
		// The risk prompt comes first. Confirming it leads to the contract dialog, and confirming
		// that places the order.
		assertTrue(message(risk), message(risk).contains("高于您的风险承受能力C4"));
		risk.findViewById(R.id.ok_btn).performClick();

		waitFor(() -> ShadowDialog.getLatestDialog() != risk && ShadowDialog.getLatestDialog().isShowing());
		Dialog contract = ShadowDialog.getLatestDialog();
		assertTrue(message(contract), message(contract).contains("《成长优选2号产品合同》"));
		contract.findViewById(R.id.ok_btn).performClick();

		waitFor(() -> ShadowDialog.getLatestDialog() != contract && ShadowDialog.getLatestDialog().isShowing());
		// The server's result formats the amount with two decimals, so 61500 becomes 61500.00.
		assertTrue(message(ShadowDialog.getLatestDialog()).contains("成长优选2号申购委托已提交，金额61500.00元"));
	}

	/** The first-enter risk notice switched on alone, without the risk query: the buy page opens. */
	@Test
	public void purchasePageOpensWithTheFirstEnterRiskNoticeAlone() throws Exception
	{
		// The preference is written before the login inside openProduct, so it is in place when
		// the pages are built.
		hexin.getSharedPreferences("_sp_settings_store", 0).edit()
				.putInt("risk_management_need_query_risklevel_first_enter", 10000).commit();
		openProduct(1, 3657);
		assertEquals("成长优选2号(P0002)", text(hexin, R.id.name_value).getText().toString());
	}

	@Test
	public void subscriptionFormChecksTheAmountAndAgreementThenSubscribes() throws Exception
	{
		openProduct(0, 3658);
		assertEquals("P0001", text(hexin, R.id.otc_product_code_tv).getText().toString());
		assertEquals("1.0000", text(hexin, R.id.otc_product_jz_tv).getText().toString());
		waitFor(() -> text(hexin, R.id.otc_ky_tv).length() > 0);
		// The available amount arrives after the page opens, hence the wait. It must exceed 1000.
		assertTrue(Double.parseDouble(text(hexin, R.id.otc_ky_tv).getText().toString()) > 1000);

		hexin.findViewById(R.id.btn_rg).performClick();
		// The client's checks run in a fixed order: an empty amount, then an amount of zero such
		// as 0.00, then the agreement box.
		assertEquals("请输入认购金额!", ShadowToast.getTextOfLatestToast());
		((EditText) text(hexin, R.id.otc_money_et)).setText("0.00");
		hexin.findViewById(R.id.btn_rg).performClick();
		assertEquals("认购金额需大于0!", ShadowToast.getTextOfLatestToast());
		((EditText) text(hexin, R.id.otc_money_et)).setText("500");
		hexin.findViewById(R.id.btn_rg).performClick();
		// 500 passes the client's amount checks. Only the unchecked agreement stops it here.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("认购产品前"));

		((CheckBox) hexin.findViewById(R.id.check_cb)).setChecked(true);
		hexin.findViewById(R.id.btn_rg).performClick();
		Dialog confirm = showingDialog();
		confirm.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
		Dialog below = ShadowDialog.getLatestDialog();
		// The 1000 minimum is not checked by the client, so 500 gets past the confirm and is
		// refused in a later dialog.
		assertTrue(message(below), message(below).contains("金额低于产品最低金额1000元"));
		// Cancelling leaves the form open so the amount can be typed again.
		below.findViewById(R.id.cancel_btn).performClick();

		((EditText) text(hexin, R.id.otc_money_et)).setText("2000");
		hexin.findViewById(R.id.btn_rg).performClick();
		Dialog again = showingDialog();
		again.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != again && ShadowDialog.getLatestDialog().isShowing());
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(message(done), message(done).contains("稳健收益1号认购委托已提交，金额2000.00元"));
		done.findViewById(R.id.ok_btn).performClick();
		// Dismissing the result returns to the product list.
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3655);
	}

	@Test
	public void tradeRecordsAreListedByDateRange() throws Exception
	{
		openOtcHome().performItemClick(null, 1, 1);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3650);
		((EditText) text(hexin, R.id.otc_begin_date)).setText("20260101");
		((EditText) text(hexin, R.id.otc_end_date)).setText("20260131");
		// Both dates are typed as eight-digit yyyyMMdd strings before the query.
		hexin.findViewById(R.id.otc_query_btn).performClick();
		// The range must match exactly one record.
		waitFor(() -> list().getCount() == 1);
		ViewGroup row = (ViewGroup) list().getAdapter().getView(0, null, list());
		assertEquals("稳健收益1号(P0001)", ((TextView) row.findViewById(R.id.name)).getText().toString());
		GridView grid = (GridView) row.findViewById(R.id.gridView);
		// Grid cell 0 holds the date and cell 2 holds the amount with two decimals.
		assertEquals("20260105", grid.getAdapter().getItem(0));
		assertEquals("5000.00", grid.getAdapter().getItem(2));
	}
}
