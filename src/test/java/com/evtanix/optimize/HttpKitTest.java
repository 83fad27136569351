/*
 * Runs the HTTP request kit against the BrokerServer's web side: a plain GET, two cached GETs that
 * share the cache name nodes_qs.txt, and a GET of a page that does not exist. Callbacks arrive
 * through the main looper, so await() idles that looper until a callback stores a status code in
 * result[0]. The static result array is shared by every request. Each request clears slot 0 first,
 * so await() never returns on a previous test's value. The expected body comes from the same stub
 * file the server serves.
 */
package com.evtanix.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.BrokerServer;

/** The HTTP kit fetches from the stand-in's web side, and serves a fresh cached copy without asking again. */
@RunWith(RobolectricTestRunner.class)
public class HttpKitTest
{
	/**
	 * Kept so the test can count how often the server's web side was asked for a path.
	 */
	private static BrokerServer server;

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

	/**
	 * Slot 0 holds the status code, slot 1 the body and slot 2 the from-cache flag; slot 0 doubles
	 * as the "callback has run" signal.
	 */
	private static final Object[] result = new Object[3];

	private static void await() throws InterruptedException
	{
		// Up to 500 rounds of 10 ms each, about five seconds; if no callback runs, result[0] stays
		// null and the following assertion fails.
		for (int i = 0; i < 500 && result[0] == null; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	private static String expectedConfig() throws Exception
	{
		// Resolved against the working directory; it is the file behind
		// /firstpage/firstpage_nodes_qs.txt, whose hits are counted at the end.
		return new String(Files.readAllBytes(new File("stubs/web/firstpage/firstpage_nodes_qs.txt").toPath()),
				StandardCharsets.UTF_8);
	}

	private static void getCached(String url) throws InterruptedException
	{
		result[0] = null;
		// A fixed cache name, so both getCached calls read and write the same entry.
		GetCacheRequest request = RequestFactory.newGetCacheRequest(url).setCacheName("nodes_qs.txt");
		// Disk caching makes the first call store the body for the second call to reuse.
		request.cacheConfig.useDisk = true;
		request.execute(new ResponseListener()
		{
			@Override
			public void onSuccess(int code, String body, boolean fromCache)
			{
				result[1] = body;
				result[2] = fromCache;
				// Written last so await() stops only after the body and flag are already in place.
				result[0] = code;
			}

			@Override
			public void onFailure(int code)
			{
				result[0] = code;
			}
		});
		await();
	}

	@Test
	public void getReturnsTheWebSideAnswerAndTheSecondComesFromTheCache() throws Exception
	{
		String url = HexinApplication.getInstance().getString(R.string.firstpage_config_url_qs);
		result[0] = null;
		RequestFactory.newGetRequest(url).execute(new RequestCallback<String>()
		{
			@Override
			public void onSuccess(int statusCode, HttpResult<String> response)
			{
				result[1] = response.getBody();
				result[0] = response.getCode();
			}

			@Override
			public void onFailure(int statusCode, HttpResult<String> response)
			{
				result[0] = response.getCode();
			}
		});
		await();
		assertEquals(200, result[0]);
		assertEquals(expectedConfig(), result[1]);

		getCached(url);
		assertEquals(200, result[0]);
		// The first cached GET finds nothing stored yet and goes to the server.
		assertFalse((Boolean) result[2]);
		getCached(url);
		assertEquals(200, result[0]);
		assertTrue((Boolean) result[2]);
		assertEquals(expectedConfig(), result[1]);
		// Two hits: the plain GET and the first cached GET; the second cached GET was answered
		// from the cache without reaching the server.
		assertEquals(2, server.webHits("/firstpage/firstpage_nodes_qs.txt"));
	}

	@Test
	public void missingPageFails() throws Exception
	{
		result[0] = null;
		// A path with no stub file behind it, so the web side answers 404 and the kit calls
		// onFailure.
		RequestFactory.newGetRequest("http://127.0.0.1:" + BrokerServer.WEB_PORT + "/none").execute(new RequestCallback<String>()
		{
			@Override
			public void onSuccess(int statusCode, HttpResult<String> response)
			{
				// A non-numeric marker, so an unexpected success still ends await() and then fails
				// the 404 assertion.
				result[0] = "success";
			}

			@Override
			public void onFailure(int statusCode, HttpResult<String> response)
			{
				result[0] = response.getCode();
			}
		});
		await();
		assertEquals(404, result[0]);
	}
}
