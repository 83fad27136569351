/*
 * Tests the settings page (2020). Each test first sets the system screen-off timeout and
 * auto-rotate, then starts the app and opens the page. One test checks what each setting writes to
 * shared preferences or system settings. Another checks that a timeout absent from the choices
 * stays untouched. The last checks the page each row opens: a dial intent, the login screen, an
 * update dialog, page 1724, web pages on 2804, and the feedback page, with back returning to 2020.
 */
package com.evtanix.android.component;

import static com.evtanix.android.component.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The settings page (2020): what each setting stores, and the pages its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SystemConfigTest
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

	/** Opens the settings page on a device whose screen turns off after the given time and rotates. */
	private static Hexin openSettings(int screenOffTimeout)
	{
		// The system values go in before the app starts so the page reads them on opening.
		// Rotation 1 means on, so one click turns it to 0.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout);
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
		Hexin hexin = AppHost.startApp().get();
		MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2020));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("系统设置", ((TextView) hexin.findViewById(R.id.title_text)).getText().toString());
		return hexin;
	}

	@Test
	public void eachSettingStoresWhatIsChosen() throws Exception
	{
		Hexin hexin = openSettings(30000);
		hexin.findViewById(R.id.account_login_length_layout).performClick();
		Dialog lengths = ShadowDialog.getLatestDialog();
		ViewGroup rows = (ViewGroup) ((ViewGroup) lengths.findViewById(R.id.dialog_content)).getChildAt(0);
		// The first row of the length dialog is 15. OK stores it under quitweituo_timeout and
		// closes the dialog; the 30 passed to the read is only a default.
		rows.getChildAt(0).performClick();
		lengths.findViewById(R.id.ok_btn).performClick();
		assertEquals(15, SpUtil.getInt(hexin, "_sp_quitweituo_timeout", "quitweituo_timeout", 30));
		assertFalse(lengths.isShowing());

		// Each toggle starts on, so one click stores false or 0; the defaults given to the reads
		// (true, 1) would hide a missing write.
		hexin.findViewById(R.id.trans_auto_keep_alive).performClick();
		assertFalse(SpUtil.getBoolean(hexin, "_sp_config_transaction", "is_trans_auto_keep_alive", true));
		hexin.findViewById(R.id.system_config_auto_addselfcode_check).performClick();
		assertEquals(0, SpUtil.getInt(hexin, "isaddselfcode", "isaddselfcode", 1));
		hexin.findViewById(R.id.system_config_auto_rotate).performClick();
		assertEquals(0, Settings.System.getInt(hexin.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));

		hexin.findViewById(R.id.screen_standby_layout).performClick();
		AlertDialog timeouts = ShadowAlertDialog.getLatestAlertDialog();
		// Item 2 of the timeout list is 60000 ms, written to the system setting.
		shadowOf(timeouts).clickOnItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(60000, Settings.System.getInt(hexin.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
	}

	@Test
	public void aScreenTimeoutTheListLacksIsKeptWhenTheSettingsOpen() throws Exception
	{
		// 300000 ms is not among the choices, and opening the page and idling leaves it unchanged.
		Hexin hexin = openSettings(300000);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(300000, Settings.System.getInt(hexin.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT));
	}

	@Test
	public void rowsOpenTheirPages() throws Exception
	{
		Hexin hexin = openSettings(30000);
		hexin.findViewById(R.id.system_config_contact_us).performClick();
		Intent dial = shadowOf(hexin).getNextStartedActivity();
		// The contact row starts a tel: intent with the customer service number.
		assertEquals("tel:" + hexin.getString(R.string.phone_customer_service_qs), dial.getDataString());

		hexin.findViewById(R.id.system_config_switch_account).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(hexin).getNextStartedActivity().getComponent().getClassName());

		hexin.findViewById(R.id.system_config_check_update).performClick();
		// The update check waits for the reply dialog offering version 1.1.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		assertEquals("发现新版本 1.1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
		ShadowDialog.getLatestDialog().dismiss();

		hexin.findViewById(R.id.system_config_kline).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> opened = ShadowLog.getLogsForTag("RequestDispatcher");
		// The kline row is checked through the dispatcher's last log line, which names page 1724.
		assertTrue(opened.get(opened.size() - 1).msg.contains(",1724)"));

		hexin.findViewById(R.id.system_config_about_us).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2804, MiddlewareProxy.getCurrentPageId());
		assertEquals("http://127.0.0.1:8602/about.html", shadowOf((WebView) hexin.findViewById(R.id.browser)).getLastLoadedUrl());
		// Back after each web page returns to the settings page, so the next row is on screen.
		hexin.onBackPressed();
		hexin.findViewById(R.id.system_config_disclaimer).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("http://127.0.0.1:8602/disclaimer.html", shadowOf((WebView) hexin.findViewById(R.id.browser)).getLastLoadedUrl());
		hexin.onBackPressed();

		hexin.findViewById(R.id.system_config_feedback).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1722, MiddlewareProxy.getCurrentPageId());
		hexin.onBackPressed();
		// Feedback opens page 1722, and back returns to 2020.
		assertEquals(2020, MiddlewareProxy.getCurrentPageId());
	}
}
