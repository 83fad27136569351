/*
 * Robolectric tests for the feedback page (1722) in the running app. The tests open the page
 * through MiddlewareProxy and idle the main looper so the page switch takes effect. They then
 * switch between the questions and feedback tabs and send the form. kept() reads back, over HTTP
 * from the local server's web port, the list of feedback the web side stored. An empty form must
 * store nothing, and a filled one must store its text and phone along with fixed fields.
 */
package com.evtanix.android.component;

import static com.evtanix.android.component.AccountTest.await;
import static com.evtanix.android.component.AccountTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TabHost;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.BrokerServer;

/** The feedback page: the questions tab shows its web page, the feedback tab sends the form. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest
{
	/**
	 * The local server starts once for the whole class and stops after its last test.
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

	/** The feedback the web side kept, as it lists it back. */
	private static JSONArray kept() throws Exception
	{
		// Reads the whole reply body, decodes it as UTF-8 and parses it as a JSON array;
		// try-with-resources closes the stream even if parsing throws.
		try (InputStream in = new URL("http://127.0.0.1:" + BrokerServer.WEB_PORT + "/feedback/list").openStream())
		{
			return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	@Test
	public void tabsSwitchAndTheFormIsSentUnlessEmpty() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		// The request only queues the page switch, so the looper has to idle before the current
		// page id shows 1722.
		MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 1722));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1722, MiddlewareProxy.getCurrentPageId());
		TabHost tabs = (TabHost) hexin.findViewById(R.id.tabhost);
		// The page opens on tab 1, the form. The questions button moves to tab 0, whose browser
		// must have loaded the URL from the string resource.
		assertEquals(1, tabs.getCurrentTab());
		hexin.findViewById(R.id.question_btn).performClick();
		assertEquals(0, tabs.getCurrentTab());
		assertEquals(hexin.getString(R.string.feedback_questions_url),
				shadowOf((Browser) tabs.getCurrentView().findViewById(R.id.browser)).getLastLoadedUrl());
		hexin.findViewById(R.id.feedback_btn).performClick();

		EditText text = (EditText) hexin.findViewById(R.id.feedback_text_edit);
		// With empty text the send button is not clickable, but performClick still runs its
		// listener. The prompt dialog and the empty list (0 entries) then show that nothing was
		// sent.
		text.setText("");
		assertFalse(hexin.findViewById(R.id.feedback_send_button).isClickable());
		hexin.findViewById(R.id.feedback_send_button).performClick();
		assertEquals("请输入反馈内容", dialogText());
		assertEquals(0, kept().length());

		text.setText("行情刷新太慢");
		((EditText) hexin.findViewById(R.id.feedback_phone_value)).setText("13800000000");
		assertTrue(hexin.findViewById(R.id.feedback_send_button).isClickable());
		hexin.findViewById(R.id.feedback_send_button).performClick();
		// The reply comes later, so await polls until the success dialog shows before the stored
		// list is read.
		await(() -> "提交成功，感谢您的反馈".equals(dialogText()));
		// Entry 0 is the one just sent, since the list was empty before; "4" and "android" are
		// fields stored beside the user's text and phone.
		JSONObject kept = kept().getJSONObject(0);
		assertEquals("行情刷新太慢", kept.get("content"));
		assertEquals("13800000000", kept.get("phone"));
		assertEquals("4", kept.get("coll_type"));
		assertEquals("android", kept.get("appname"));
		// A successful send clears the text field.
		assertEquals("", text.getText().toString());
	}
}
