/*
 * Starts the app and its server, then calls the private static methods initObserverProcess and
 * updateFeedbackURL of UninstallFeedBackEngine through reflection, deletes the watched temporary
 * directory and polls for the file named by the AM_LOG environment variable. The first line
 * written there must be the start command for user "10", made from the updated URL followed by the
 * parameter string added before init. A second init with the same arguments is expected to return
 * -1, where the first returns 0.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;
import com.evtanix.uninstallfeedback.UninstallFeedBackEngine;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The uninstall observer the app starts: once the watched app directory is removed, the device's
 * activity manager (the stand-in am, which records to AM_LOG) opens the feedback URL with the
 * parameters the app wrote.
 */
@RunWith(RobolectricTestRunner.class)
public class UninstallObserverTest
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

	/**
	 * Looks up a declared, possibly private, static method of UninstallFeedBackEngine by name and
	 * exact parameter types, makes it accessible and invokes it with a null receiver. A type
	 * mismatch makes getDeclaredMethod throw NoSuchMethodException, and anything the method throws
	 * arrives wrapped in InvocationTargetException.
	 */
	private static Object call(String name, Class<?>[] types, Object... args) throws Exception
	{
		Method method = UninstallFeedBackEngine.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		return method.invoke(null, args);
	}

	@Test
	public void removedAppDirectoryOpensTheFeedbackUrlWithItsParameters() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		assertTrue(UninstallFeedBackEngine.isLoadLibrarySuccess());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		UninstallFeedBackEngine.addParamAfterFeedbackURL("?version=1.0&user=demo");
		File info = new File(Environment.getExternalStorageDirectory(), "cache/uninstall/feedback_info.txt");
		File appDir = Files.createTempDirectory("app").toFile();
		File log = new File(System.getenv("AM_LOG"));
		// Removing any old log makes the poll below wait for a line written by this run, not by an
		// earlier one.
		log.delete();

		Class<?>[] init = {String.class, String.class, String.class, String.class};
		String url = hexin.getString(R.string.uninstall_feedback_url);
		assertEquals(0, call("initObserverProcess", init, appDir.getPath(), url, "10", info.getPath()));
		// The expected line uses url + "2", so this change has to reach the observer after init
		// has started it.
		call("updateFeedbackURL", new Class<?>[] {String.class}, url + "2");
		// Gives the observer time to begin watching before the directory goes. This is a timing
		// allowance, not a handshake.
		Thread.sleep(200);
		assertTrue(appDir.delete());
		// Polls at most 100 times, 50 ms apart, so about 5 seconds. If the log never appears,
		// readAllLines below fails with NoSuchFileException.
		for (int i = 0; i < 100 && !log.exists(); i++)
		{
			Thread.sleep(50);
		}
		List<String> calls = Files.readAllLines(log.toPath(), StandardCharsets.UTF_8);
		assertEquals("start --user 10 -a android.intent.action.VIEW -d " + url + "2?version=1.0&user=demo", calls.get(0));
		assertEquals(-1, call("initObserverProcess", init, appDir.getPath(), url, "10", info.getPath()));
	}
}
