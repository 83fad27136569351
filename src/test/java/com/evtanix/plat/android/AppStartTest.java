/*
 * Starts the app against the BrokerServer and checks the first screen, then a pending share
 * callback. The first test also prints the screen's texts and writes a PNG to target/screen.png,
 * which is why the class runs with native graphics. waitInited polls up to 50 times, 20 ms apart
 * (about one second), for the middleware to finish starting. The assertion calls it only when the
 * flag is not already set. The second test sets a WeiXinShare callback, then pauses and resumes
 * Hexin so the callback is handled on resume, and checks that back leaves the stock page.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ShareCallback;
import com.evtanix.optimize.WeiXinShare;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The app's start: the README's start command runs this class and prints the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest
{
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

	@Test
	public void startOpensTheHomePageAndTheService() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();

		assertNotNull(CommunicationService.getInstance());
		assertEquals(2790, MiddlewareProxy.getCurrentPageId());
		assertEquals("首页", ((TextView) hexin.findViewById(R.id.title_text)).getText().toString());
		// Short-circuits: if start-up is already done, no waiting happens.
		assertTrue(MiddlewareProxy.isInitedRef() || waitInited());
		String screen = Screen.texts(hexin.getWindow().getDecorView());
		System.out.println("=== screen ===\n" + screen);
		Screen.savePng(hexin.getWindow().getDecorView(), "target/screen.png");
	}

	private static boolean waitInited() throws InterruptedException
	{
		for (int i = 0; i < 50 && !MiddlewareProxy.isInitedRef(); i++)
		{
			Thread.sleep(20);
		}
		// Read once more after the loop, so a flag that is set on the last round still counts.
		return MiddlewareProxy.isInitedRef();
	}

	@Test
	public void sharedStockOpensItsPageWithTheStockAndBackReturnsHome()
	{
		ActivityController<Hexin> controller = AppHost.startApp();
		WeiXinShare.setCallback(new ShareCallback(2210, "600000", "17", "weixin_app"));
		// Pausing and resuming makes Hexin act on the callback just set, opening page 2210 for
		// 600000.
		controller.pause().resume();

		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
		assertEquals("600000", MiddlewareProxy.getCurrentPage().getStockCode());
		assertEquals("个股详情", ((TextView) controller.get().findViewById(R.id.title_text)).getText().toString());
		controller.get().onBackPressed();
		// Back from the shared stock page returns to the home page 2790, bottom bar included.
		assertEquals(2790, MiddlewareProxy.getCurrentPageId());
		assertNotNull(controller.get().findViewById(R.id.bottom_bar));
	}
}
