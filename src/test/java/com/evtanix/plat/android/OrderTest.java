/*
 * Drives the trade frame's buy and sell tabs end to end against the test server. Each test starts
 * the app, logs in, types codes, volumes and prices into the real views and clicks the real
 * buttons. Replies arrive asynchronously, so every step that needs the server waits on a condition
 * through waitFor before it asserts. Dialogs are followed as a chain through ShadowDialog.
 * dialogWith finds each new one and is given the previous dialog, so a dialog still on top is not
 * mistaken for the next. All tests of the class share one server, so holdings and orders can carry
 * over from one test to the next.
 */
package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.weituo.view.StockPromptView;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.StockInfo;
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
	/**
	 * Set anew before each test, so no views or page state pass from one test to the next.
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

	@Before
	public void startApp() throws Exception
	{
		hexin = AppHost.startApp().get();
		// Every test begins from the logged-in home, so no test logs in for itself.
		loginToHome(hexin);
	}

	/**
	 * Reads only the first child of the dialog's content area and expects it to be a TextView. An
	 * empty content area gives an empty string, so a dialog that is still being filled fails a
	 * contains check instead of throwing.
	 */
	private static String message(Dialog dialog)
	{
		ViewGroup content = (ViewGroup) dialog.findViewById(R.id.dialog_content);
		return content.getChildCount() == 0 ? "" : ((TextView) content.getChildAt(0)).getText().toString();
	}

	/**
	 * The code field exists only once the tab is built, so waiting for it keeps later lookups from
	 * returning null.
	 */
	private void openBuyTab() throws Exception
	{
		hexin.findViewById(R.id.menu_buy).performClick();
		waitFor(() -> hexin.findViewById(R.id.auto_stockcode) != null);
	}

	/** Types the code, as the user does, and waits for its quote. */
	private void typeCode(String code, String name) throws Exception
	{
		((EditText) hexin.findViewById(R.id.auto_stockcode)).setText(code);
		// The name field is filled only when the quote for the code comes back. A match therefore
		// means the prices and the buyable volume have loaded too.
		waitFor(() -> name.equals(text(hexin, R.id.stockname).getText().toString()));
	}

	/** Waits for a dialog other than the one before, whose text holds the given text. */
	private Dialog dialogWith(final Dialog before, final String text) throws Exception
	{
		// The previous dialog can stay the latest one shown, and its text may still hold the
		// wanted words, so it is excluded; passing null accepts any dialog. The isShowing check
		// skips dialogs that were already dismissed.
		waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
				&& message(ShadowDialog.getLatestDialog()).contains(text));
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void aBuyIsQuotedCheckedConfirmedAndPlaced() throws Exception
	{
		// with the delisting confirm on, a stock of another market goes without it
		openBuyTab();
		typeCode("600000", "浦发银行");
		// The price, limit up and limit down all come from the quote the server sends for 600000.
		assertEquals("10.05", text(hexin, R.id.stockprice).getText().toString());
		assertEquals("11.00", text(hexin, R.id.zhangtingprice).getText().toString());
		assertEquals("9.00", text(hexin, R.id.dietingprice).getText().toString());
		// 100000.00 of cash buys 99 lots at 10.05
		assertEquals("可买9900股", text(hexin, R.id.couldbuy).getText().toString());

		assertEquals("买入", text(hexin, R.id.btn_transaction).getText().toString());

		// a volume not in whole lots: the server says why
		((EditText) hexin.findViewById(R.id.stockvolume)).setText("150");
		// 150 is one and a half lots. The client sends it anyway, and the refusal text in the
		// dialog comes from the server.
		hexin.findViewById(R.id.btn_transaction).performClick();
		Dialog refused = dialogWith(null, "买入数量必须为100的整数倍");
		refused.findViewById(R.id.ok_btn).performClick();

		((EditText) hexin.findViewById(R.id.stockvolume)).setText("200");
		hexin.findViewById(R.id.btn_transaction).performClick();
		// The refusal is passed as the previous dialog, so while it lingers it cannot satisfy the
		// wait.
		Dialog confirm = dialogWith(refused, "委托数量：200");
		assertTrue(message(confirm).contains("证券名称：浦发银行"));
		confirm.findViewById(R.id.ok_btn).performClick();
		Dialog placed = dialogWith(confirm, "合同号：");
		// The whole message serves as the failure text. The pattern requires a contract number of
		// one or more digits followed by the dealt ending.
		assertTrue(message(placed), message(placed).matches("您的委托已提交，合同号：\\d+，已成交"));
	}

	@Test
	public void aSellIsPickedFromTheHoldingsSizedByAShortcutAndPlaced() throws Exception
	{
		hexin.findViewById(R.id.menu_sale).performClick();
		final ListView holdings = (ListView) hexin.findViewById(R.id.stockcodelist);
		// the holdings of the server's start come first (a test before may have bought more)
		waitFor(() -> holdings.getAdapter() != null && holdings.getAdapter().getCount() > 0);
		holdings.performItemClick(holdings.getAdapter().getView(0, null, holdings), 0, 0);
		waitFor(() -> "招商银行".equals(text(hexin, R.id.stockname).getText().toString()));
		// Picking the row fills both the name and the code field from that holding.
		assertEquals("600036", text(hexin, R.id.auto_stockcode).getText().toString());
		// 1000 held, 300 of them by an open sell
		assertEquals("可卖700股", text(hexin, R.id.couldbuy).getText().toString());

		assertEquals("卖出", text(hexin, R.id.btn_transaction).getText().toString());
		assertTrue(hexin.findViewById(R.id.all_chicang).isShown());
		// The whole-position shortcut fills in all 700 sellable shares.
		hexin.findViewById(R.id.all_chicang).performClick();
		assertEquals("700", text(hexin, R.id.stockvolume).getText().toString());
		// The expected value is 300, not 350, so the half of 700 must come down to a multiple of
		// 100.
		hexin.findViewById(R.id.half_chicang).performClick();
		assertEquals("300", text(hexin, R.id.stockvolume).getText().toString());
		hexin.findViewById(R.id.btn_transaction).performClick();
		Dialog confirm = dialogWith(null, "委托数量：300");
		confirm.findViewById(R.id.ok_btn).performClick();
		assertTrue(message(dialogWith(confirm, "合同号：")).endsWith("已成交"));
	}

	@Test
	public void aHoldingPickedInTheSellSearchKeepsItsCodeAndIsQuoted() throws Exception
	{
		hexin.findViewById(R.id.menu_sale).performClick();
		waitFor(() -> hexin.findViewById(R.id.auto_stockcode) != null);
		// The search list is read only after the code field takes focus. Its first row must be the
		// 600036 holding, and picking it must keep that code.
		hexin.findViewById(R.id.auto_stockcode).requestFocus();
		final ListView found = (ListView) hexin.findViewById(R.id.listView);
		waitFor(() -> found.getAdapter().getCount() > 0);
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		assertEquals("600036", text(hexin, R.id.auto_stockcode).getText().toString());
		waitFor(() -> "招商银行".equals(text(hexin, R.id.stockname).getText().toString()));
		// The sellable amount is the same as in the holdings-row test, so both ways of picking a
		// stock load the same holding.
		assertEquals("可卖700股", text(hexin, R.id.couldbuy).getText().toString());
	}

	@Test
	public void aBuyWithNoVolumeAsksForItAndItsOkGoesToTheVolume() throws Exception
	{
		openBuyTab();
		typeCode("600000", "浦发银行");
		// No volume has been typed, so the button is clicked with an empty volume field.
		hexin.findViewById(R.id.btn_transaction).performClick();
		dialogWith(null, "请输入买入数量").findViewById(R.id.ok_btn).performClick();
		// Dismissing the prompt must leave focus in the volume field, ready for typing.
		assertTrue(hexin.findViewById(R.id.stockvolume).isFocused());
	}

	@Test
	public void marketOrdersTakeTheServersStrategiesAndPricesOutsideTheLimitsAreWarnedOf() throws Exception
	{
		openBuyTab();
		typeCode("600000", "浦发银行");
		((EditText) hexin.findViewById(R.id.stockvolume)).setText("100");

		// above the limit up of 11.00: warned; going on, the server refuses it
		((EditText) hexin.findViewById(R.id.stockprice)).setText("11.50");
		// 11.50 is 0.50 above the 11.00 limit up. The client warns first, and going on past the
		// warning still sends the order, which the server then refuses.
		hexin.findViewById(R.id.btn_transaction).performClick();
		Dialog warning = dialogWith(null, "委托价格超出涨跌停范围");
		warning.findViewById(R.id.ok_btn).performClick();
		Dialog refused = dialogWith(warning, "价格超出涨跌停限制");
		refused.findViewById(R.id.ok_btn).performClick();

		// a market order: the strategies the server lists for a Shanghai stock, the second one picked
		((CheckBox) hexin.findViewById(R.id.checkbox_shijia_weituo)).setChecked(true);
		// Checking the box shows the market-order area. Its button then shows the first strategy
		// the server listed.
		final Button strategy = (Button) hexin.findViewById(R.id.spinner_shijia_weituo);
		assertEquals(View.VISIBLE, hexin.findViewById(R.id.content_shijia_weituo).getVisibility());
		assertEquals("五档即成剩撤", strategy.getText().toString());
		strategy.performClick();
		// The strategy choice is a plain AlertDialog, not one of the app's own dialogs, so its
		// entries are read through getListView.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(2, choice.getListView().getAdapter().getCount());
		// Position 1 is the second of the two entries. The click passes a null view.
		choice.getListView().performItemClick(null, 1, 1);
		assertEquals("五档即成转限价", strategy.getText().toString());
		((EditText) hexin.findViewById(R.id.stockvolume)).setText("100");
		// The volume is typed again before this submit.
		hexin.findViewById(R.id.btn_transaction).performClick();
		// The confirm must name the chosen strategy, which shows that the pick reached the order.
		Dialog confirm = dialogWith(choice, "五档即成转限价");
		confirm.findViewById(R.id.ok_btn).performClick();
		// taken at the limit up, 11.00, above the market: dealt
		assertTrue(message(dialogWith(confirm, "合同号：")).endsWith("已成交"));
	}

	@Test
	public void aDelistingStockFromItsDetailPageIsConfirmedBeforeTheOrderGoes() throws Exception
	{
		// the stock's page, opened with its market as a list row opens it; its buy button opens the buy tab
		TradeSteps.buyFromStockPage(hexin, new StockInfo("长白退", "400002", "37"));
		// The wait covers two things: the buy tab being built from the stock page, and the stock's
		// name arriving.
		waitFor(() -> hexin.findViewById(R.id.stockname) != null
				&& "长白退".equals(text(hexin, R.id.stockname).getText().toString()));
		assertEquals("400002", text(hexin, R.id.auto_stockcode).getText().toString());
		((EditText) hexin.findViewById(R.id.stockvolume)).setText("100");

		// 否: no order, the button works again
		hexin.findViewById(R.id.btn_transaction).performClick();
		Dialog delisting = dialogWith(null, "该股票为退市整理股票,是否继续交易");
		// Cancelling the delisting question sends nothing, and the button must stay clickable for
		// the next try.
		delisting.findViewById(R.id.cancel_btn).performClick();
		assertTrue(hexin.findViewById(R.id.btn_transaction).isClickable());
		// 是 (a submit clears the volume): the order goes to its confirm and is placed
		((EditText) hexin.findViewById(R.id.stockvolume)).setText("100");
		hexin.findViewById(R.id.btn_transaction).performClick();
		// The question comes up again on every submit, not only on the first.
		Dialog again = dialogWith(delisting, "该股票为退市整理股票");
		again.findViewById(R.id.ok_btn).performClick();
		Dialog confirm = dialogWith(again, "委托数量：100");
		assertTrue(message(confirm).contains("证券名称：长白退"));
		confirm.findViewById(R.id.ok_btn).performClick();
		// Only the start of the placed message is checked, so both a dealt result and an open
		// result pass.
		assertTrue(message(dialogWith(confirm, "合同号：")).startsWith("您的委托已提交"));
	}

	@Test
	public void aChiNextCodeShowsThePromptUnderTheCode() throws Exception
	{
		openBuyTab();
		ViewGroup input = (ViewGroup) hexin.findViewById(R.id.inputcontainer);
		// The prompt is taken to be the last child of the input container, and it must start
		// hidden.
		final View prompt = input.getChildAt(input.getChildCount() - 1);
		assertTrue(prompt instanceof StockPromptView);
		assertEquals(View.GONE, prompt.getVisibility());
		typeCode("300033", "示例股份");
		// Typing 300033 shows the prompt with its text. A later code from another board hides it
		// again, so the prompt follows whatever code is current.
		assertEquals(View.VISIBLE, prompt.getVisibility());
		assertEquals("该股票为创业板股票", ((TextView) prompt).getText().toString());

		typeCode("600000", "浦发银行");
		assertEquals(View.GONE, prompt.getVisibility());
	}

	@Test
	public void thePriceKeyboardShowsWithThePriceInputTypesThePriceAndOffersItsMarketsOrders() throws Exception
	{
		// a Shanghai stock's page, its buy button
		TradeSteps.buyFromStockPage(hexin, new StockInfo("浦发银行", "600000", "17"));
		// Waiting for the price value, not just the view, makes sure the quote has filled the
		// field before the keyboard is used.
		waitFor(() -> hexin.findViewById(R.id.stockprice) != null
				&& "10.05".equals(text(hexin, R.id.stockprice).getText().toString()));
		View keyboard = hexin.findViewById(R.id.price_keyboard);
		// The keyboard stays hidden until the price field takes focus.
		assertEquals(View.GONE, keyboard.getVisibility());

		hexin.findViewById(R.id.stockprice).requestFocus();
		assertEquals(View.VISIBLE, keyboard.getVisibility());
		// clear, then 9 . 8 5
		for (int key : new int[] { R.id.tv_number13, R.id.tv_number9, R.id.tv_number10, R.id.tv_number8, R.id.tv_number5 })
		{
			// Each key is clicked on the keyboard view itself, so the input reaches the price
			// field only through the keyboard's own handling.
			keyboard.findViewById(key).performClick();
		}
		assertEquals("9.85", text(hexin, R.id.stockprice).getText().toString());
		// the Shanghai market orders
		keyboard.findViewById(R.id.tv_market_price).performClick();
		// On the market page for a Shanghai stock, the first slot is invisible and the second
		// holds the first strategy.
		assertEquals("五档即成剩撤", ((TextView) keyboard.findViewById(R.id.tv_market_price2)).getText().toString());
		assertEquals(View.INVISIBLE, keyboard.findViewById(R.id.tv_market_price1).getVisibility());
		// the first order page after the start: its keys know the strategies that came after it was built
		keyboard.findViewById(R.id.tv_market_price3).performClick();
		// The name of the third key's strategy replaces the typed 9.85 in the price field.
		assertEquals("五档即成转限价", text(hexin, R.id.stockprice).getText().toString());
	}

	@Test
	public void aTypedCodeGetsItsMarketsKeysAndTheServerGoesOnAfterAMarketKey() throws Exception
	{
		openBuyTab();
		// A Shenzhen code, so the keyboard must fill all five market keys.
		typeCode("300033", "示例股份");
		View keyboard = hexin.findViewById(R.id.price_keyboard);
		hexin.findViewById(R.id.stockprice).requestFocus();
		keyboard.findViewById(R.id.tv_market_price).performClick();
		// Shenzhen's five keys, each with its word
		String[] words = { "对方最优价格", "本方最优价格", "即时成交剩余撤销", "五档即成剩撤", "全额成交或撤销" };
		int[] keys = { R.id.tv_market_price1, R.id.tv_market_price2, R.id.tv_market_price3, R.id.tv_market_price4, R.id.tv_market_price5 };
		for (int i = 0; i < keys.length; i++)
		{
			assertEquals(words[i], ((TextView) keyboard.findViewById(keys[i])).getText().toString());
			assertTrue(keyboard.findViewById(keys[i]).isShown());
		}
		keyboard.findViewById(R.id.tv_market_price5).performClick();
		// The chosen strategy's name takes the place of a number in the price field.
		assertEquals("全额成交或撤销", text(hexin, R.id.stockprice).getText().toString());

		// the buyable volume asked at that "price" is answered, and the next quote comes
		hexin.findViewById(R.id.stockvolume).requestFocus();
		// The new quote must still arrive after the volume was asked for with a strategy name as
		// the price, which shows that reply did not stall the page.
		typeCode("600000", "浦发银行");
		hexin.findViewById(R.id.stockprice).requestFocus();
		keyboard.findViewById(R.id.tv_market_price).performClick();
		// Switching to a Shanghai code lays out the keys again: the second slot holds the Shanghai
		// strategy once more.
		assertEquals("五档即成剩撤", ((TextView) keyboard.findViewById(R.id.tv_market_price2)).getText().toString());
	}

	@Test
	public void theSellTabAfterTheBuyTabListsEachStrategyOnce() throws Exception
	{
		openBuyTab();
		((ViewGroup) hexin.findViewById(R.id.trade_tabs)).getChildAt(1).performClick();
		// The second child of the tab strip is the sell tab. The button's label shows when the
		// switch has finished.
		waitFor(() -> "卖出".equals(text(hexin, R.id.btn_transaction).getText().toString()));
		typeCode("600000", "浦发银行");
		((CheckBox) hexin.findViewById(R.id.checkbox_shijia_weituo)).setChecked(true);
		hexin.findViewById(R.id.spinner_shijia_weituo).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		// Two entries, the same count as on the buy tab, means the tab switch did not add the
		// strategies a second time.
		assertEquals(2, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getCount());
	}
}
