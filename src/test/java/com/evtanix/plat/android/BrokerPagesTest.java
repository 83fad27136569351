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
import android.webkit.JsResult;
import android.widget.GridView;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;
import android.widget.ImageView;

import com.evtanix.android.component.hengtai.HTADViewPapers;

import com.evtanix.android.component.xinan.FloatImageText;
import com.evtanix.optimize.EntryItem;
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

	/** The hengtai banner pages through the web side's ads, shows their pictures and opens a tapped one's link. */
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
		assertTrue(lastOpened(), lastOpened().contains("http://127.0.0.1:8602/zone/open.html"));
	}

	/** The network hall loads its page; a JS confirm is the app's dialog and answers the page; a load error shows the error page. */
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
	}
}
