package com.evtanix.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import android.webkit.CookieManager;

import com.evtanix.util.business.CookieUpdateWebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** client.html links open the pages they name; the web pages show their address with the app's clients. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest
{
	/**
	 * Used both as a link target and as the URL the browser is expected to load.
	 */
	private static final String HELP = "http://127.0.0.1:8602/feedback/questions.html";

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

	private static void jump(String link)
	{
		ClientHtmlJumper.handleClientHtmlUrl(link, "帮助");
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void linksOpenTheirPagesAndTheBrowserHandlesItsOwnLinks()
	{
		Hexin hexin = AppHost.startApp().get();
		jump("http://127.0.0.1:8602/client.html?webid=6007^url=" + HELP);
		assertEquals(6007, MiddlewareProxy.getCurrentPageId());
		jump("http://127.0.0.1:8602/client.html?webid=2804^url=" + HELP);
		assertEquals(2804, MiddlewareProxy.getCurrentPageId());
		// The title passed by jump() is the one shown on page 2804.
		assertEquals("帮助", ((TextView) hexin.findViewById(R.id.title_text)).getText().toString());
		Browser browser = (Browser) hexin.findViewById(R.id.browser);
		ShadowWebView web = shadowOf(browser);
		assertEquals(HELP, web.getLastLoadedUrl());

		// Two history entries let back return to HELP inside the browser instead of leaving page
		// 2804.
		web.pushEntryToHistory(HELP);
		web.pushEntryToHistory("http://127.0.0.1:8602/about.html");
		hexin.onBackPressed();
		assertEquals(2804, MiddlewareProxy.getCurrentPageId());
		assertEquals(HELP, browser.getUrl());
		// True means the app takes the client.html link itself instead of letting the web view
		// load it.
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(browser, "http://127.0.0.1:8602/client.html?webid=2020"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2020, MiddlewareProxy.getCurrentPageId());

		// A relative link without a host is handled the same way.
		jump("client.html?webid=2210^stockcode=600000^marketid=17");
		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
		jump("client.html?webid=login");
		// webid=login starts a separate activity instead of switching pages.
		assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(hexin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshedCookieGoesToTheUserConfigOnceThePageHasLoaded()
	{
		AppHost.startApp();
		String url = "http://127.0.0.1:8602/feedback/questions.html";
		CookieManager.getInstance().setCookie(url, "sid=abc");
		CookieUpdateWebView view = new CookieUpdateWebView(MiddlewareProxy.getHexinActivity());
		view.refresh(url);
		// refresh() posts message 1 as a timeout; finishing the page removes it and copies the
		// cookie.
		assertTrue(CookieUpdateWebView.timeoutHandler.hasMessages(1));
		// Called by hand because the web view in this environment does not really load the page.
		shadowOf(view).getWebViewClient().onPageFinished(view, url);
		assertEquals("sid=abc", MiddlewareProxy.getUserConfig().getCookie());
		assertTrue(!CookieUpdateWebView.timeoutHandler.hasMessages(1));
	}
}
