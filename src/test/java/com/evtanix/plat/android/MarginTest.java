/*
 * Robolectric tests of three margin-account pages, opened from the margin home that
 * loginToMarginHome reaches before each test, against the broker server AppHost runs for the
 * class. Each test taps a row of the home's list and waits for the page id. It then fills fields
 * and steps through the server's dialogs: nextDialog waits for a showing dialog other than a given
 * one, message reads its first content child, and confirm presses OK and returns the dialog that
 * follows. Figures are checked after each answer, and so are the refusals of out-of-range amounts
 * and dates.
 */
package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.loginToMarginHome;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Looper;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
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

/** The margin account's pages: the debt query, the credit limit and the collateral transfer. */
@RunWith(RobolectricTestRunner.class)
public class MarginTest
{
	/** The margin home's list: the rows of R.array.rzrq_firstpage_id. */
	private static final int MENU_DEBTS = 4;
	private static final int MENU_LIMIT = 8;
	private static final int MENU_COLLATERAL = 9;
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
		loginToMarginHome(hexin);
	}

	private void openFromMarginHome(int row, int pageId) throws Exception
	{
		ListView list = (ListView) hexin.findViewById(R.id.weituo_menu_list);
		// The click goes to a freshly built row view's own listener rather than through the list's
		// item click.
		list.getAdapter().getView(row, null, list).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == pageId);
	}

	private void enter(int id, String value)
	{
		((EditText) text(hexin, id)).setText(value);
	}

	/** Waits for a dialog other than the one given, and gives its message. */
	private static Dialog nextDialog(Dialog before) throws Exception
	{
		// With a null before, any showing dialog passes, and the null check keeps isShowing off a
		// missing dialog.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static String message(Dialog dialog)
	{
		return ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString();
	}

	/** Answers the dialog with its OK button and gives the next dialog's message. */
	private static Dialog confirm(Dialog dialog) throws Exception
	{
		// The dialog that appears after OK is returned, and callers read it with message.
		dialog.findViewById(R.id.ok_btn).performClick();
		return nextDialog(dialog);
	}

	@Test
	public void creditLimitIsCheckedConfirmedAndAdjusted() throws Exception
	{
		openFromMarginHome(MENU_LIMIT, 2699);
		assertEquals("2699 []", lastOpened());
		// The wait is on the total; 500000.00 total less 125000.00 used leaves the 375000.00
		// available.
		waitFor(() -> text(hexin, R.id.edtz_total).getText().length() > 0);
		assertEquals("500000.00", text(hexin, R.id.edtz_total).getText().toString());
		assertEquals("125000.00", text(hexin, R.id.edtz_used).getText().toString());
		assertEquals("375000.00", text(hexin, R.id.edtz_available).getText().toString());

		// 业务须知: the server's text
		hexin.findViewById(R.id.edtz_notice).performClick();
		// A null before accepts whichever dialog shows first.
		Dialog notice = nextDialog(null);
		assertTrue(message(notice), message(notice).startsWith("额度调整须知："));
		notice.findViewById(R.id.ok_btn).performClick();

		// Committing with no amount is stopped with a prompt.
		hexin.findViewById(R.id.edtz_commit).performClick();
		Dialog tip = nextDialog(notice);
		assertEquals("请输入申请额度", message(tip));
		tip.findViewById(R.id.ok_btn).performClick();

		enter(R.id.edtz_amount, "100000");
		hexin.findViewById(R.id.edtz_commit).performClick();
		Dialog ask = nextDialog(tip);
		assertEquals("确定将授信总额度调整为100000元？", message(ask));
		// 100000 is below the 125000.00 already used, so the server refuses it after the OK.
		Dialog refused = confirm(ask);
		assertEquals("新额度不能低于已用额度125000.00元", message(refused));
		refused.findViewById(R.id.ok_btn).performClick();

		enter(R.id.edtz_amount, "800000");
		hexin.findViewById(R.id.edtz_commit).performClick();
		// nextDialog gives the question dialog, which confirm answers with OK.
		Dialog done = confirm(nextDialog(refused));
		assertEquals("授信总额度已调整为800000.00元", message(done));
		done.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> "800000.00".equals(text(hexin, R.id.edtz_total).getText().toString()));
		// 800000.00 less the same 125000.00 used leaves 675000.00.
		assertEquals("675000.00", text(hexin, R.id.edtz_available).getText().toString());
		assertEquals("已生效", text(hexin, R.id.edtz_status).getText().toString());
	}

	@Test
	public void collateralTransferMovesThePickedStocksVolume() throws Exception
	{
		openFromMarginHome(MENU_COLLATERAL, 2678);
		ListView holdings = (ListView) hexin.findViewById(R.id.dbp_holdings);
		waitFor(() -> holdings.getAdapter().getCount() == 1);
		holdings.performItemClick(null, 0, 0);
		// Picking the row fills the form from the server's answer, hence the wait.
		waitFor(() -> text(hexin, R.id.dbp_price).getText().length() > 0);
		assertEquals("600036", text(hexin, R.id.dbp_code).getText().toString());
		assertEquals("35.60", text(hexin, R.id.dbp_price).getText().toString());
		assertEquals("可划转 1000 股", text(hexin, R.id.dbp_remark).getText().toString());
		assertEquals("信用账户 20001", text(hexin, R.id.dbp_account).getText().toString());

		enter(R.id.dbp_quantity, "1200");
		hexin.findViewById(R.id.dbp_confirm).performClick();
		Dialog tip = nextDialog(null);
		// 1200 is over the 1000 shares that can be moved.
		assertEquals("划转数量须在1到1000股之间", message(tip));
		tip.findViewById(R.id.ok_btn).performClick();

		enter(R.id.dbp_quantity, "400");
		hexin.findViewById(R.id.dbp_confirm).performClick();
		Dialog ask = nextDialog(tip);
		// 400 × 35.60 = 14240.00 is the market value in the question.
		assertEquals("从普通账户划入信用账户 20001\n600036 招商银行 400股，市值14240.00元", message(ask));
		Dialog done = confirm(ask);
		assertEquals("已将600036 招商银行 400股划入信用账户20001，该证券担保品共400股", message(done));
		// The holding row, itself a TextView, ends with the 1000 − 400 = 600 shares left.
		waitFor(() -> holdings.getAdapter().getCount() == 1
				&& ((TextView) holdings.getAdapter().getView(0, null, holdings)).getText().toString().endsWith(" 600股"));
		// The form is cleared once the transfer is done.
		assertEquals("", text(hexin, R.id.dbp_code).getText().toString());
	}

	/** Picks a date in the picker the date view opens. */
	private void pick(int viewId, int year, int month, int day) throws Exception
	{
		Dialog before = ShadowDialog.getLatestDialog();
		hexin.findViewById(viewId).performClick();
		// Unlike HkStockTest's pickDate, the picker is awaited as a new dialog before it is set.
		DatePickerDialog picker = (DatePickerDialog) nextDialog(before);
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Running posted work lets the date view show the picked date.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void debtsAreQueriedByDateRange() throws Exception
	{
		openFromMarginHome(MENU_DEBTS, 2672);
		assertEquals("2672 [5=2659]", lastOpened());
		// The page opens with a notice dialog before any query.
		Dialog check = nextDialog(null);
		assertEquals("本券商暂未开通负债查询，查询结果仅供参考", message(check));
		check.findViewById(R.id.ok_btn).performClick();

		pick(R.id.debt_start_date, 2024, 0, 1);
		// Months count from 0, so 1 is the second month; this page writes dates as eight digits
		// without separators.
		pick(R.id.debt_end_date, 2024, 1, 29);
		assertEquals("20240101", text(hexin, R.id.debt_start_date).getText().toString());
		hexin.findViewById(R.id.debt_query).performClick();
		ListView table = (ListView) hexin.findViewById(R.id.dragable_listview);
		waitFor(() -> table.getAdapter().getCount() == 1);
		// Header and row texts are flattened and their whitespace collapsed to single spaces.
		assertEquals("证券名称 证券代码 发生日期 负债类型 负债金额",
				Screen.texts(hexin.findViewById(R.id.dragable_listview_header)).trim().replaceAll("\\s+", " "));
		assertEquals("浦发银行 600000 20240105 融资 80000.00",
				Screen.texts(table.getAdapter().getView(0, null, table)).trim().replaceAll("\\s+", " "));

		// Month 2 puts the start after the end picked above, so the query is refused with a
		// dialog.
		pick(R.id.debt_start_date, 2024, 2, 1);
		Dialog before = ShadowDialog.getLatestDialog();
		hexin.findViewById(R.id.debt_query).performClick();
		assertEquals("起始日期不能晚于结束日期", message(nextDialog(before)));
	}
}
