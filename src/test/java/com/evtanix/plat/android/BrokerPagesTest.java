package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JsResult;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;
import android.widget.ImageView;

import com.evtanix.android.component.hengtai.HTADViewPapers;

import com.evtanix.android.component.xinan.FloatImageText;
import com.evtanix.optimize.EntryItem;
import com.evtanix.optimize.JsBridge;
import com.evtanix.optimize.MenuItem2;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TextLine;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.GraphicsMode;

/** The broker-specific pages, each opened from the app's start. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BrokerPagesTest
{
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
	}

	private void open(final int pageId) throws Exception
	{
		MiddlewareProxy.sendRequestInfo(new TradeRequest(0, pageId));
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == pageId);
	}

	/** The xinan home's grid opens 客户服务, whose introduction flows around its picture. */
	@Test
	public void xinanEntryOpensCustomerServiceWithTextAroundItsPicture() throws Exception
	{
		open(5100);
		GridView grid = (GridView) hexin.findViewById(R.id.xinan_entry_grid);
		assertEquals(6, grid.getAdapter().getCount());
		EntryItem entry = (EntryItem) grid.getItemAtPosition(1);
		assertEquals("客户服务", entry.name);
		grid.performItemClick(null, 1, 1);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 5101);

		assertEquals("您尚未登录", text(hexin, R.id.khfw_user).getText().toString());
		FloatImageText intro = (FloatImageText) hexin.findViewById(R.id.khfw_intro);
		List<TextLine> lines = intro.getLines(400);
		assertTrue(lines.size() > 2);
		assertTrue(lines.get(0).x > 0);
		assertEquals(0, lines.get(lines.size() - 1).x);
		StringBuilder all = new StringBuilder();
		for (TextLine line : lines)
		{
			all.append(line.text);
		}
		assertEquals(hexin.getString(R.string.khfw_intro), all.toString());
	}

	/** The hengtai banner pages through the web side's ads, shows their pictures and opens a tapped one's page in the browser. */
	@Test
	public void hengtaiAdsArePagedAndOpenTheirLink() throws Exception
	{
		open(5102);
		final HTADViewPapers papers = (HTADViewPapers) hexin.findViewById(R.id.ht_ad_papers);
		waitFor(() -> papers.getAdapter().getCount() == 2);
		assertEquals("http://127.0.0.1:8602/firstpage/icons/ad1.png", HTADViewPapers.getAdList(papers).get(0).imageUrl);
		final ImageView first = (ImageView) papers.getChildAt(0).findViewById(R.id.iv_ad);
		waitFor(() -> {
			Bitmap shown = ((BitmapDrawable) first.getDrawable()).getBitmap();
			return shown != HTADViewPapers.getDefaultBitmap(papers);
		});

		ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals(1, papers.getCurrentItem());
		first.performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2710);
		assertEquals("http://127.0.0.1:8602/zone/open.html", shadowOf((WebView) hexin.findViewById(R.id.browser)).getLastLoadedUrl());
	}

	/** The network hall loads its page; a JS confirm is the app's dialog and answers the page; a load error shows the error page; 拍照 gives the camera a file it may write. */
	@Test
	public void networkHallConfirmsInADialogAndShowsTheErrorPage() throws Exception
	{
		open(5103);
		NetWorkHallBrowser browser = (NetWorkHallBrowser) hexin.findViewById(R.id.networkhall_browser);
		assertEquals("http://127.0.0.1:8602/xiamen/hall.html", shadowOf(browser).getLastLoadedUrl());

		JsResult result = new JsResult(r -> { });
		shadowOf(browser).getWebChromeClient().onJsConfirm(browser, "", "确认申请开通创业板？", result);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认申请开通创业板？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(shadowOf(result).wasCancelled());

		shadowOf(browser).getWebViewClient().onReceivedError(browser, -2, "host unreachable", "http://127.0.0.1:1/x");
		assertEquals("http://127.0.0.1:8602/xiamen/error.html", shadowOf(browser).getLastLoadedUrl());

		// 拍照 hands the camera a content URI that the app's provider resolves to the photo file
		shadowOf(browser).getWebChromeClient().onShowFileChooser(browser, r -> { }, null);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Uri output = shadowOf(hexin).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", output.getScheme());
		assertEquals("image/jpeg", hexin.getContentResolver().getType(output));
	}

	/** The hengtai web home's bridge: before the trade login it opens the login, which comes back; then the server's answer reaches callBack, and getUserId answers the logged-in account, remembered or not. */
	@Test
	public void hengtaiWebHomeBridgeAsksTheTradingServer() throws Exception
	{
		open(3752);
		WebView web = (WebView) hexin.findViewById(R.id.httg_webview);
		assertEquals("http://127.0.0.1:8602/hengtai/firstpage.html", shadowOf(web).getLastLoadedUrl());
		((JsBridge) shadowOf(web).getJavascriptInterface("android")).requestByJS("{\"func\":\"funds\"}");
		TradeSteps.userLogin(hexin);
		waitFor(() -> text(hexin, R.id.yyb_view) != null && text(hexin, R.id.yyb_view).getText().length() > 0);
		// 记住账号 unticked: the account is not remembered, and getUserId still answers it
		((android.widget.CheckBox) hexin.findViewById(R.id.weituo_cb_account)).setChecked(false);
		TradeSteps.login(hexin, "10001", "123456");
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3752);

		final WebView back = (WebView) hexin.findViewById(R.id.httg_webview);
		((JsBridge) shadowOf(back).getJavascriptInterface("android")).requestByJS("{\"func\":\"funds\"}");
		waitFor(() -> shadowOf(back).getLastLoadedUrl().startsWith("javascript:callBack"));
		assertEquals("javascript:callBack('{\"code\":0,\"account\":\"10001\",\"cash\":\"100000.00\"}')",
				shadowOf(back).getLastLoadedUrl());
		((JsBridge) shadowOf(back).getJavascriptInterface("android")).getUserId();
		waitFor(() -> shadowOf(back).getLastLoadedUrl().startsWith("javascript:callUserId"));
		assertEquals("javascript:callUserId('10001')", shadowOf(back).getLastLoadedUrl());
		// a cross-origin request that fails answers its own callback, named
		((JsBridge) shadowOf(back).getJavascriptInterface("android")).sendHttprequest("http://127.0.0.1:99999/x", "onQuote");
		waitFor(() -> shadowOf(back).getLastLoadedUrl().startsWith("javascript:crossResponse"));
		assertEquals("javascript:crossResponse('','onQuote')", shadowOf(back).getLastLoadedUrl());
		// the page's script reaches the storage's read and clear, as it reaches setItem
		for (java.lang.reflect.Method method : new java.lang.reflect.Method[] { JsBridge.class.getMethod("setItem", String.class, String.class),
				JsBridge.class.getMethod("getItem", String.class), JsBridge.class.getMethod("clear") })
		{
			assertTrue(method.getName(), method.isAnnotationPresent(android.webkit.JavascriptInterface.class));
		}
	}

	/** The stock home's menu: title rows can't be picked; 当日成交 opens today's deals, which asks for the trade login first. */
	@Test
	public void stockHomeMenuOpensTodaysDeals() throws Exception
	{
		open(5105);
		ListView menu = (ListView) hexin.findViewById(R.id.gupiao_menu);
		assertEquals(5, menu.getAdapter().getCount());
		assertTrue(!menu.getAdapter().isEnabled(0) && menu.getAdapter().isEnabled(4));
		assertEquals("当日成交", ((MenuItem2) menu.getAdapter().getItem(4)).title);
		menu.performItemClick(null, 4, 4);
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 5104);
		waitFor(() -> text(hexin, R.id.todaydeal_message).getVisibility() == View.VISIBLE);
		assertEquals("请先登录交易账号", text(hexin, R.id.todaydeal_message).getText().toString());
	}

	/** Today's deals of the logged-in account, a buy and a sell, each row marked by its direction. */
	@Test
	public void todaysDealsOfTheLoggedInAccount() throws Exception
	{
		TradeSteps.loginToHome(hexin);
		open(5104);
		final ListView list = (ListView) hexin.findViewById(R.id.todaydeal_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View buy = list.getAdapter().getView(0, null, list);
		assertEquals("平安银行", ((android.widget.TextView) buy.findViewById(R.id.result1)).getText().toString());
		assertEquals("5700.00", ((android.widget.TextView) buy.findViewById(R.id.result5)).getText().toString());
		assertEquals("买入", ((android.widget.TextView) buy.findViewById(R.id.result6)).getText().toString());
		assertTrue(((ImageView) buy.findViewById(R.id.buysale_image)).getDrawable() != null);
		View sell = list.getAdapter().getView(1, null, list);
		assertEquals("卖出", ((android.widget.TextView) sell.findViewById(R.id.result6)).getText().toString());
	}

	/** The xinan home's news: a public class opens its article; a product's news asks a user who is not logged in to log in. */
	@Test
	public void xinanNewsChecksTheClassBeforeOpening() throws Exception
	{
		open(5100);
		final ListView news = (ListView) hexin.findViewById(R.id.xinan_news_list);
		waitFor(() -> news.getAdapter().getCount() == 3);
		news.performItemClick(null, 0, 0);
		assertTrue(lastOpened(), lastOpened().startsWith("5023 "));

		news.performItemClick(null, 1, 1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(hexin.getString(R.string.xinan_login_tip), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 2602);
	}
}
