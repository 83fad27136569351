/*
 * Robolectric tests that drive the login, phone-login, phone-binding, register, forget-password
 * and exit flows against the BrokerServer that AppHost starts once for the class. Each test starts
 * the app and sends a login request through MiddlewareProxy. It then takes the intent that Hexin
 * started, builds LoginAndRegisterActivity from it, clicks the page's buttons and checks the
 * dialogs, texts and resulting session. Server replies arrive on another thread, so await idles
 * the main looper in a loop until the expected state appears.
 */
package com.evtanix.android.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.StockRequest;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.BrokerServer;

import java.util.concurrent.Callable;

/** The app's own account pages, opened from the app's start as the login request opens them. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest
{
	/**
	 * Shared by all tests; they read the SMS code sent to a number through smsSentTo.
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

	/** Idles the main thread until the condition holds (replies arrive on the reader thread). */
	static void await(Callable<Boolean> condition) throws Exception
	{
		// At most 500 rounds of idling plus a 10 ms sleep, about five seconds, before giving up.
		for (int i = 0; i < 500 && !condition.call(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// Checked once more after the loop, so a timeout fails the test rather than passing
		// silently.
		assertTrue(condition.call());
	}

	/** Starts the app and sends the login request; the account activity it starts. */
	static LoginAndRegisterActivity openLogin(StockRequest request)
	{
		// Each call starts the app again and takes its Hexin.
		Hexin hexin = AppHost.startApp().get();
		MiddlewareProxy.sendRequestInfo(request);
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric records the started intent instead of launching it. Building the activity
		// from that intent runs onCreate, which takes the parameters that
		// LoginAndRegisterActivity.open stored.
		Intent started = shadowOf(hexin).getNextStartedActivity();
		return Robolectric.buildActivity(LoginAndRegisterActivity.class, started).setup().get();
	}

	static String dialogText()
	{
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The tip dialog's message is the first child of its dialog_content group.
		return ((TextView) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).getText().toString();
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndTheRightOneLogsIn() throws Exception
	{
		final LoginAndRegisterActivity login = openLogin(new StockRequest(1, 0, false));
		((EditText) login.findViewById(R.id.edit_username_signin)).setText("demo");
		((EditText) login.findViewById(R.id.edit_password_signin)).setText("wrong");
		// The first attempt, with a wrong password, must show the server's message in the latest
		// dialog.
		login.findViewById(R.id.btn_login).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null);
		assertEquals("用户名或密码错误", dialogText());

		((EditText) login.findViewById(R.id.edit_password_signin)).setText("demo123");
		login.findViewById(R.id.btn_login).performClick();
		// The correct password finishes the activity and leaves a valid session for the user.
		await(login::isFinishing);
		assertEquals("demo", MiddlewareProxy.getUserSession().getUsername());
		assertTrue(!MiddlewareProxy.isSessionInvalid());
	}

	@Test
	public void phoneLoginWithTheSmsPasswordThenBindingAnotherPhone() throws Exception
	{
		final LoginAndRegisterActivity login = openLogin(new StockRequest(1, 0, false));
		login.findViewById(R.id.btn_register).performClick();
		EditText phone = (EditText) login.findViewById(R.id.edit_username_qs_new);
		TextView getPassword = (TextView) login.findViewById(R.id.btn_register_qs_new);
		phone.setText("1390000000");
		getPassword.performClick();
		// A ten-digit number is rejected on the spot with a dialog.
		assertEquals("请输入正确的11位手机号", dialogText());

		phone.setText("13900000001");
		getPassword.performClick();
		// Once the code is sent, the button's text carries 60 and the button is disabled.
		await(() -> server.smsSentTo("13900000001") != null && "获取密码(60)".equals(getPassword.getText().toString()));
		assertTrue(!getPassword.isEnabled());
		await(() -> ((TextView) login.findViewById(R.id.tip_text)).getText().toString().equals("短信密码已发送至13900000001"));
		// idleFor moves the looper's clock forward 61 seconds, so the button's label returns
		// without waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
		assertEquals("获取密码", getPassword.getText().toString());
		((EditText) login.findViewById(R.id.edit_password_qs_new)).setText(server.smsSentTo("13900000001"));
		login.findViewById(R.id.btn_login_qs_new).performClick();
		await(login::isFinishing);
		assertEquals("13900000001", MiddlewareProxy.getUserSession().getUsername());

		StockRequest bind = new StockRequest(1, 0, false);
		// A type 26 parameter makes onCreate open the phone page first instead of the login page.
		bind.addParam(new com.evtanix.optimize.RequestParam(26, "bind_phonenum"));
		final LoginAndRegisterActivity binding = openLogin(bind);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("绑定手机", ((TextView) binding.findViewById(R.id.login_tittle_qs_new)).getText().toString());
		((EditText) binding.findViewById(R.id.edit_username_qs_new)).setText("13900000002");
		binding.findViewById(R.id.btn_register_qs_new).performClick();
		await(() -> server.smsSentTo("13900000002") != null);
		((EditText) binding.findViewById(R.id.edit_password_qs_new)).setText("000000".equals(server.smsSentTo("13900000002")) ? "000001" : "000000");
		binding.findViewById(R.id.btn_login_qs_new).performClick();
		await(() -> ShadowDialog.getLatestDialog() != null && dialogText().equals("验证码错误"));
		((EditText) binding.findViewById(R.id.edit_password_qs_new)).setText(server.smsSentTo("13900000002"));
		binding.findViewById(R.id.btn_login_qs_new).performClick();
		await(binding::isFinishing);
		// Binding changes the session's mobile number; the username stays as it was.
		assertEquals("13900000002", MiddlewareProxy.getUserSession().getMobile());
	}

	@Test
	public void registerAndForgetPasswordOpenThePhonePageAndCloseEndsTheLogin() throws Exception
	{
		LoginAndRegisterActivity login = openLogin(new StockRequest(1, 0, false));
		login.findViewById(R.id.btn_register).performClick();
		assertTrue(login.findViewById(R.id.edit_username_qs_new) != null);
		// Back pops the phone page, so the login page's buttons can be found again.
		login.onBackPressed();
		login.findViewById(R.id.btn_forget_password).performClick();
		assertTrue(login.findViewById(R.id.edit_username_qs_new) != null);
		login.onBackPressed();
		// With only the login page left, close finishes the activity.
		login.findViewById(R.id.btn_close).performClick();
		assertTrue(login.isFinishing());
	}

	@Test
	public void withDoubleAuthenticationCloseAsksToExitTheApp() throws Exception
	{
		// Stored before the app starts so the login page can read it; with it set, close opens the
		// exit page instead of finishing.
		org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("_sp_settings_store", 0).edit()
				.putInt("double_authentication", 10000).commit();
		LoginAndRegisterActivity login = openLogin(new StockRequest(1, 0, false));
		assertEquals("证券账户登录", ((TextView) login.findViewById(R.id.login_tittle)).getText().toString());
		login.findViewById(R.id.btn_close).performClick();
		login.findViewById(R.id.exit_cancel).performClick();
		// Cancel pops the exit page without finishing; OK goes through exitApp and finishes both
		// activities.
		assertTrue(login.findViewById(R.id.exit_ok) == null && !login.isFinishing());
		login.findViewById(R.id.btn_close).performClick();
		login.findViewById(R.id.exit_ok).performClick();
		assertTrue(login.isFinishing() && MiddlewareProxy.getHexinActivity().isFinishing());
	}
}
