/*
 * Tests the message centre page (2103). One test logs in through the login screen, opens the page
 * and checks that both message lists fill from the web side. It also checks that list 0 loads more
 * when scrolled to its end and that a message opens its detail page (2804). The other test opens
 * 2103 carrying a bundle of notices as runtime parameter 12 and checks that the chosen notice
 * opens at once, with back returning to a list of those notices. The helpers find the lists inside
 * the push_lists frame and read their messages through PushMessageList.getMessages.
 */
package com.evtanix.android.component;

import static com.evtanix.android.component.AccountTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtanix.android.component.push.PushMessageList;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PushMessage;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockRequest;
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

import java.util.ArrayList;

/** The message centre (2103): the logged-in user's messages fetched from the web side, shown and opened. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest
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
	 * Logs in as the demo user in the login activity, waits until that activity finishes, then
	 * returns the main activity the proxy holds.
	 */
	private static Hexin loggedIn() throws Exception
	{
		LoginAndRegisterActivity login = AccountTest.openLogin(new StockRequest(1, 0, false));
		((EditText) login.findViewById(R.id.edit_username_signin)).setText("demo");
		((EditText) login.findViewById(R.id.edit_password_signin)).setText("demo123");
		login.findViewById(R.id.btn_login).performClick();
		await(login::isFinishing);
		return MiddlewareProxy.getHexinActivity();
	}

	private static PushMessageList list(Hexin hexin, int index)
	{
		// The lists sit in push_lists after one other child, so list index 0 is child 1.
		return (PushMessageList) ((FrameLayout) hexin.findViewById(R.id.push_lists)).getChildAt(index + 1);
	}

	private static int count(PushMessageList list)
	{
		return PushMessageList.getMessages(list).size();
	}

	private static String title(PushMessageList list, int position)
	{
		return PushMessageList.getMessages(list).get(position).getTitle();
	}

	@Test
	public void messagesAreFetchedPagedOnScrollShownAndOpened() throws Exception
	{
		final Hexin hexin = loggedIn();
		MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2103));
		// The first fetch gives list 0 twenty messages and list 1 three; the wait also needs the
		// content view to be visible.
		await(() -> hexin.findViewById(R.id.push_content).getVisibility() == View.VISIBLE
				&& count(list(hexin, 0)) == 20 && count(list(hexin, 1)) == 3);
		assertEquals("系统升级公告", title(list(hexin, 0), 0));
		assertEquals("过期资讯", title(list(hexin, 0), 3));
		// Selecting the last loaded row, 19, brings the next page of nine messages, for 29 in all.
		list(hexin, 0).setSelection(19);
		await(() -> count(list(hexin, 0)) == 29);
		assertEquals("往期周报25", title(list(hexin, 0), 28));
		((TextView) ((android.view.ViewGroup) hexin.findViewById(R.id.push_tabs)).getChildAt(1)).performClick();
		assertEquals(View.VISIBLE, list(hexin, 1).getVisibility());
		assertEquals("交易时间调整通知", title(list(hexin, 1), 2));

		// Position 1 of list 1 opens page 2804, titled with that message's title, with its browser
		// loading the detail URL with id and phone parameters.
		list(hexin, 1).performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2804, MiddlewareProxy.getCurrentPageId());
		assertEquals("新股申购提醒", ((TextView) hexin.findViewById(R.id.title_text)).getText().toString());
		assertEquals("http://127.0.0.1:8602/push/detail?id=1002&phone=13800000000",
				shadowOf((Browser) hexin.findViewById(R.id.browser)).getLastLoadedUrl());
	}

	@Test
	public void aNoticeFromTheNoticeBarOpensWithItsList() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		ArrayList<PushMessage> notices = new ArrayList<PushMessage>();
		for (String title : new String[] {"通知一", "通知二"})
		{
			PushMessage notice = new PushMessage();
			notice.setTitle(title);
			notice.setDetailUrl("http://127.0.0.1:8602/notice/" + notices.size() + ".html");
			notices.add(notice);
		}
		Bundle bundle = new Bundle();
		// Index 1 picks the second notice, so 2804 opens titled 通知二; the list goes into the bundle
		// as a Serializable ArrayList.
		bundle.putInt("index", 1);
		bundle.putSerializable("list", notices);
		TradeRequest request = new TradeRequest(1, 2103);
		request.addParam(new RuntimeParam(12, bundle));
		MiddlewareProxy.sendRequestInfo(request);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2804, MiddlewareProxy.getCurrentPageId());
		assertEquals("通知二", ((TextView) hexin.findViewById(R.id.title_text)).getText().toString());
		// Back lands on 2103, with list 1 holding the two notices that were passed in.
		hexin.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2103, MiddlewareProxy.getCurrentPageId());
		assertEquals(2, count(list(hexin, 1)));
	}
}
