/*
 * Tests the stock detail pages 2205 and 2210 in the running app against the local server. Covered
 * are the price table dialog, the index chart headline and valuation menu, the order, add and
 * remove buttons, trade tab selection, linked pages, label swiping with sharing, and the live
 * bidding app. Each test gets a freshly started activity. open() sends a request frame carrying
 * the stock, and waitFor idles the main looper while polling a condition. lastOpened() reads the
 * dispatcher's log, and param() reads the current page's runtime parameters by reflection.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.optimize.ButtonData;
import com.evtanix.android.component.curve.view.CurveSurfaceView;
import com.evtanix.optimize.IntList;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestDispatcher;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SelfStockSyncer;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockListInfo;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The stock detail page (2205/2210), opened from the app's start as a list or the search opens it. */
@RunWith(RobolectricTestRunner.class)
public class StockDetailTest
{
	/**
	 * The main activity, started anew before each test.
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

	/** Opens the stock on the page as a list row or a search result does. */
	static void open(int pageId, StockInfo stock)
	{
		// The stock travels as a RequestParam, prepared before it is added to the frame the proxy
		// sends.
		RequestFrame frame = new RequestFrame(1, pageId, (byte) 1, null);
		RequestParam param = new RequestParam(1, stock);
		param.prepare();
		frame.addParam(param);
		MiddlewareProxy.sendRequestInfo(frame);
	}

	/** Runs the main thread's work until the condition holds (the replies come on the reader thread). */
	static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// 250 rounds with a 20 ms sleep give about five seconds before the timeout. Each round
		// first runs the main thread's pending work, so replies posted there take effect before
		// the check.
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

	/** The last request the app made to open a page, as the dispatcher logs it. */
	static String lastOpened()
	{
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RequestDispatcher");
		// Scans from the newest entry backwards, so the latest "open " line wins; the result is an
		// empty string when none was logged.
		for (int i = logs.size() - 1; i >= 0; i--)
		{
			if (logs.get(i).msg.startsWith("open "))
			{
				return logs.get(i).msg;
			}
		}
		return "";
	}

	/** The value of the current page's parameter of the type, from the request that opened it. */
	@SuppressWarnings("unchecked")
	static Object param(int type) throws Exception
	{
		// The params field is declared on SelfStockSyncer, so the current page must be one, or the
		// get throws.
		Field params = SelfStockSyncer.class.getDeclaredField("params");
		params.setAccessible(true);
		for (RuntimeParam param : (List<RuntimeParam>) params.get(MiddlewareProxy.getCurrentPage()))
		{
			if (param.getType() == type)
			{
				return param.getValue();
			}
		}
		return null;
	}

	static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void priceTableShowsTheStocksFieldsFromTheQuote() throws Exception
	{
		open(2205, new StockInfo("浦发银行", "600000", "17"));
		hexin.findViewById(R.id.price_title).performClick();
		// The price table is the latest dialog, reached through its open-price field. The wait
		// holds until that field leaves its "--" placeholder.
		final View table = ShadowDialog.getLatestDialog().findViewById(R.id.kaipan_value).getRootView();
		waitFor(() -> !"--".equals(text(table, R.id.kaipan_value)));

		assertEquals("9.96", text(table, R.id.kaipan_value));
		assertEquals("10.05", text(table, R.id.zuigao_value));
		assertEquals("0.90%", text(table, R.id.zhenfu_value));
		assertEquals("11.00", text(table, R.id.zhangting_value));
		assertEquals("9.00", text(table, R.id.dieting_value));
		assertEquals("123.45万", text(table, R.id.zongshou_value));
		assertEquals("1235.72万", text(table, R.id.jine_value));
		assertEquals("10.01", text(table, R.id.junjia_value));
		assertEquals("+14.22%", text(table, R.id.weibi_value));
		assertEquals("60.53万", text(table, R.id.waipan_value));
		assertEquals("62.92万", text(table, R.id.neipan_value));
		assertEquals("1.12", text(table, R.id.liangbi_value));
		assertEquals("6.93", text(table, R.id.shiyinglv_value));
		assertEquals("6.28", text(table, R.id.shiyinglv_static_value));
		assertEquals("0.53", text(table, R.id.shijinglv_value));
		assertEquals("2949.88亿", text(table, R.id.zongshizhi_value));
		assertEquals("281.04亿", text(table, R.id.liutonggu_value));
		// The limit-up price shows in new_red, and the call-auction and transfer-method rows stay
		// GONE for this stock.
		assertEquals(hexin.getResources().getColor(R.color.new_red),
				((TextView) table.findViewById(R.id.zhangting_value)).getCurrentTextColor());
		assertEquals(View.GONE, table.findViewById(R.id.sanban_jhjj).getVisibility());
		assertEquals(View.GONE, table.findViewById(R.id.trans_method).getVisibility());
	}

	@Test
	public void indexPageShowsItsChartHeadlineAndValuationDialog() throws Exception
	{
		open(2210, new StockInfo("上证指数", "1A0001", "16"));
		final CurveSurfaceView chart = (CurveSurfaceView) hexin.findViewById(R.id.fenshi);
		// Waits for both a positive price on the chart and a non-empty first headline field.
		waitFor(() -> chart.getCurrentNewPrice() > 0 && !"".equals(headline(0)));

		assertEquals(3021.50, chart.getCurrentNewPrice(), 0.001);
		assertEquals(3000.00, chart.getZSPrice(), 0.001);
		assertEquals("3021.50", headline(0));
		// The change 3021.50 − 3000.00 gives +21.50, and 21.50 / 3000.00 = 0.7167% rounds to
		// +0.72%.
		assertEquals("+21.50", headline(1));
		assertEquals("+0.72%", headline(2));

		// A fresh RoboMenu is filled by onPrepareOptionsMenu; selecting item 6075 opens the
		// valuation dialog.
		RoboMenu menu = new RoboMenu(hexin);
		assertTrue(hexin.onPrepareOptionsMenu(menu));
		assertEquals("指数估值", menu.findItem(6075).getTitle().toString());
		hexin.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.findItem(6075));
		final View table = ShadowDialog.getLatestDialog().findViewById(R.id.gz_price);
		waitFor(() -> !"--".equals(text(table, R.id.zuoshou_value)));
		assertEquals("3000.00", text(table, R.id.zuoshou_value));
		assertEquals("2999.93", text(table, R.id.kaipan_value));
		assertEquals("0.84%", text(table, R.id.zhenfu_value));
		assertEquals("1295.15万", text(table, R.id.zongshou_value));
	}

	private String headline(int index)
	{
		// The headline children of price_title are 0 price, 1 change and 2 percent change, as the
		// index test checks.
		return ((TextView) ((ViewGroup) hexin.findViewById(R.id.price_title)).getChildAt(index)).getText().toString();
	}

	@Test
	public void orderButtonsHideForHkConnectStocksUnlessTheSettingShowsThem()
	{
		open(2205, new StockInfo("腾讯控股", "00700", "73"));
		assertEquals(View.INVISIBLE, hexin.findViewById(R.id.xiadan).getVisibility());

		hexin.onBackPressed();
		// commit writes the setting before the page is opened again. With
		// ggt_hgt_hangqing_xiadan_visible at 1, the order button shows for the same stock.
		hexin.getSharedPreferences("_sp_settings_store", 0).edit().putInt("ggt_hgt_hangqing_xiadan_visible", 1).commit();
		open(2205, new StockInfo("腾讯控股", "00700", "73"));
		assertEquals(View.VISIBLE, hexin.findViewById(R.id.xiadan).getVisibility());
	}

	@Test
	public void addAndRemoveButtonsFollowTheSelfSelectedStocks() throws Exception
	{
		open(2205, new StockInfo("招商银行", "600036", "17"));
		final View add = hexin.findViewById(R.id.add);
		final View sub = hexin.findViewById(R.id.sub);
		assertEquals(View.VISIBLE, add.getVisibility());

		// The self-selected state changes later, so each wait polls for both the stock's state and
		// the swapped button.
		add.performClick();
		waitFor(() -> MiddlewareProxy.isSameStock("600036", "17") && sub.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, add.getVisibility());

		sub.performClick();
		waitFor(() -> !MiddlewareProxy.isSameStock("600036", "17") && add.getVisibility() == View.VISIBLE);
		assertEquals(View.INVISIBLE, sub.getVisibility());
	}

	@Test
	public void buyAsksForTheLoginFirstAndSellOpensTheTradeFrameWithTheStock() throws Exception
	{
		open(2205, new StockInfo("浦发银行", "600000", "17"));
		GGButton bar = (GGButton) hexin.findViewById(R.id.bottom);
		hexin.findViewById(R.id.xiadan).performClick();
		// The order button opens GGButton's popup, whose buy entry is clicked here and whose sell
		// entry is clicked below.
		GGButton.getPopupWindow(bar).getContentView().findViewById(R.id.ggbutton_buy).performClick();

		// While not logged in to trading, buy goes to the login page 2602 and leaves ButtonData id
		// 2682 for this stock in the user config.
		assertEquals(2602, MiddlewareProxy.getCurrentPageId());
		ButtonData waiting = (ButtonData) MiddlewareProxy.getUserConfig().getStockInfo();
		assertEquals("600000", waiting.code);
		assertEquals(2682, waiting.getId());

		hexin.onBackPressed();
		// Once trading is marked logged in, sell opens trade frame 2681 directly. Its param 21
		// carries ButtonData id 2604, and the second trade tab is selected.
		MiddlewareProxy.getUserConfig().setWeituoLoggedIn(true);
		hexin.findViewById(R.id.xiadan).performClick();
		GGButton.getPopupWindow(bar).getContentView().findViewById(R.id.ggbutton_sale).performClick();

		assertEquals(2681, MiddlewareProxy.getCurrentPageId());
		ButtonData sell = (ButtonData) param(21);
		assertEquals("600000", sell.code);
		assertEquals(2604, sell.getId());
		assertTrue(((ViewGroup) hexin.findViewById(R.id.trade_tabs)).getChildAt(1).isSelected());
	}

	@Test
	public void alertDiagnosisAndNewsOpenTheirPagesWithTheStock() throws Exception
	{
		open(2205, new StockInfo("浦发银行", "600000", "17"));
		hexin.findViewById(R.id.yu_jing).performClick();
		// The alert request is checked through the dispatcher log: page 2104 with a param 21
		// holding the stock's ButtonData.
		assertTrue(lastOpened(), lastOpened().matches("open \\w+\\(\\d,2104\\) \\[21=ButtonData \\[name=浦发银行, code=600000, .*"));

		// The diagnosis button shows once diagnosis data for 600000 is in the user config; its
		// page 2799 loads a URL with the code, price and change.
		waitFor(() -> MiddlewareProxy.getUserConfig().getZhenguDataMap().containsKey("600000"));
		assertEquals(View.VISIBLE, hexin.findViewById(R.id.zhengu).getVisibility());
		hexin.findViewById(R.id.zhengu).performClick();
		assertEquals(2799, MiddlewareProxy.getCurrentPageId());
		assertEquals("http://127.0.0.1:8602/zhengu/index.html?code=600000&10.05&+0.50",
				shadowOf((WebView) hexin.findViewById(R.id.browser)).getLastLoadedUrl());
		hexin.onBackPressed();

		// A fund shows the custom news view with the jj page; reopening the market-17 stock hides
		// that view and shows the normal content again.
		open(2205, new StockInfo("示例基金", "510050", "20"));
		assertEquals(View.VISIBLE, hexin.findViewById(R.id.zixun_custom).getVisibility());
		assertEquals("http://127.0.0.1:8602/news/jj.html?code=510050&sessionid=",
				shadowOf((WebView) hexin.findViewById(R.id.browser)).getLastLoadedUrl());
		// the same page with a stock of a market not filtered shows its own content again
		open(2205, new StockInfo("浦发银行", "600000", "17"));
		assertEquals(View.GONE, hexin.findViewById(R.id.zixun_custom).getVisibility());
		assertEquals(View.VISIBLE, hexin.findViewById(R.id.content).getVisibility());
	}

	@Test
	public void swipingTheLabelOpensTheNextStockOfTheListAndSharingTellsItsQuote() throws Exception
	{
		StockListInfo list = new StockListInfo();
		IntList codes = new IntList();
		codes.addAll(Arrays.asList("600000", "600036", "600519"));
		IntList names = new IntList();
		names.addAll(Arrays.asList("浦发银行", "招商银行", "贵州茅台"));
		list.setCodeList(codes);
		list.setNameList(names);
		list.setSelectedIndex(0);
		// The swipe walks this current-tab list of three stocks, starting at index 0.
		MiddlewareProxy.setCurrentTab(list);
		open(2205, new StockInfo("浦发银行", "600000", "17"));
		AnimationLabel label = (AnimationLabel) hexin.findViewById(R.id.navi_animation_label);
		assertEquals("浦发银行", label.getText().toString());

		// A left swipe moves to the next stock in the list, 600036, which becomes the current
		// page's stock.
		swipeLeft(label);
		assertEquals("招商银行", label.getText().toString());
		assertEquals("600036", MiddlewareProxy.getCurrentPage().getStockCode());
		waitFor(() -> "35.60".equals(headline(0)));

		AnimationLabelNaviBar bar = (AnimationLabelNaviBar) hexin.findViewById(R.id.navi_bar);
		bar.weixinShare();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShareHXDataModel model = new ShareHXDataModel();
		// The share listener fills the model from the quote. A change of 0.40 over a previous
		// close of 35.20 is 1.136%, shown as +1.14%.
		AnimationLabelNaviBar.getWXShareClickListener(bar).weixinShareOnclick(model);
		assertEquals("招商银行(600036)\n最新价  35.60\n涨跌额  +0.40\n涨跌幅  +1.14%", model.getContent());
	}

	public static void swipeLeft(View view)
	{
		long t = SystemClock.uptimeMillis();
		// Four events at y 20, 10 ms apart: DOWN at 300, MOVEs at 260 and 180, UP at 100, a
		// 200-pixel drag to the left.
		float[] xs = { 300, 260, 180, 100 };
		for (int i = 0; i < xs.length; i++)
		{
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 20, 0));
		}
	}

	@Test
	public void tradeTabsFollowTheButtonDataTheIndexAndTheOptionType()
	{
		// Action 2605 selects tab 3. Runtime param 34 with value 2 selects tab 2, and param 49
		// selects the last tab and clears tab 2.
		MiddlewareProxy.sendRequestInfo(ActionFactory.createAction(2605));
		ViewGroup tabs = (ViewGroup) hexin.findViewById(R.id.trade_tabs);
		assertTrue(tabs.getChildAt(3).isSelected());

		TradeRequest byIndex = new TradeRequest(1, 2681);
		byIndex.addParam(new RuntimeParam(34, 2));
		MiddlewareProxy.sendRequestInfo(byIndex);
		assertTrue(tabs.getChildAt(2).isSelected());

		TradeRequest option = new TradeRequest(1, 2681);
		option.addParam(new RuntimeParam(49, null));
		MiddlewareProxy.sendRequestInfo(option);
		assertTrue(tabs.getChildAt(tabs.getChildCount() - 1).isSelected());
		assertTrue(!tabs.getChildAt(2).isSelected());
	}

	@Test
	public void guangzhouTabBarTakesItsOwnIdsForTheTradePages()
	{
		ButtonData buy = new ButtonData("浦发银行", "600000", "17");
		buy.setJumpPage(2681, 2682);
		// Parsing a type-21 param on the Guangzhou bar rewrites the button's id to 4033.
		new GGPriceButtonBarGuangzhou(hexin).parseRuntimeParam(new RuntimeParam(21, buy));
		assertEquals(4033, buy.getId());
	}

	@Test
	public void callAuctionRowsShowForAStockTradedByCallAuction() throws Exception
	{
		// Code 430001 in market 37 trades by call auction; the wait holds until its rows become
		// visible.
		open(2205, new StockInfo("示例三板", "430001", "37"));
		hexin.findViewById(R.id.price_title).performClick();
		final View table = ShadowDialog.getLatestDialog().findViewById(R.id.kaipan_value).getRootView();
		waitFor(() -> table.findViewById(R.id.sanban_jhjj).getVisibility() == View.VISIBLE);

		assertEquals("集合竞价转让", text(table, R.id.trans_method_value));
		assertEquals("3.05", text(table, R.id.cankaochenjiaojia_value));
		assertEquals("6500", text(table, R.id.pipeiliang_value));
		assertEquals("1000", text(table, R.id.weipipeiliang_value));
		assertEquals("+0.05", text(table, R.id.zhangdie2_value));
		assertEquals("2.99-3.05", text(table, R.id.permission_protocol_value));
	}

	@Test
	public void addingAStockAlreadySelectedOnlyTellsTheUser()
	{
		// The stock is saved first, so clicking add only shows the toast.
		MiddlewareProxy.saveUserStock("600519", "17", null);
		open(2205, new StockInfo("贵州茅台", "600519", "17"));
		hexin.findViewById(R.id.add).performClick();
		assertEquals("该股票已在自选股中", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void liveBiddingDownloadsTheAppWhenMissingAndOpensItWhenInstalled()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		open(2210, new StockInfo("上证指数", "1A0001", "16"));
		hexin.findViewById(R.id.ssjp).performClick();
		// With the app not installed, confirming the dialog starts a VIEW intent for the apk
		// download URL.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf(hexin).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:8602/download/livebidding.apk", download.getDataString());

		installLiveBidding();
		// Once the app is installed, the same button launches it with the actionFrom and
		// classNameTo extras.
		hexin.findViewById(R.id.ssjp).performClick();
		Intent launch = shadowOf(hexin.getApplication()).getNextStartedActivity();
		assertEquals("com.evtanix.livebidding", launch.getComponent().getPackageName());
		assertEquals("com.evtanix.plat.android", launch.getStringExtra("actionFrom"));
		assertEquals("com.evtanix.livebidding.BiddingActivity", launch.getStringExtra("classNameTo"));
	}

	private void installLiveBidding()
	{
		// Registers a launcher activity for the package so the package manager finds a launch
		// intent for it.
		ComponentName main = new ComponentName("com.evtanix.livebidding", "com.evtanix.livebidding.MainActivity");
		ShadowPackageManager packages = shadowOf(hexin.getPackageManager());
		packages.addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(main, launcher);
	}

	@Test
	public void optionTabOutsideQsid91TellsTheUserToLogInFirst() throws Exception
	{
		// the query tab: the buy tab's page would send the logged-out user to the trading login
		MiddlewareProxy.sendRequestInfo(ActionFactory.createAction(2698));
		// Clicking the last (option) tab while logged out shows the login prompt, and tab 4,
		// selected before, stays selected.
		ViewGroup tabs = (ViewGroup) hexin.findViewById(R.id.trade_tabs);
		tabs.getChildAt(tabs.getChildCount() - 1).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请先登录后再使用期权交易",
				((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString());
		assertTrue(tabs.getChildAt(4).isSelected());
	}
}
