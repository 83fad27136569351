/*
 * Drives the app's share window into standin.WeChatApp, which keeps each request it receives and
 * sets the API level the app sees. share() picks a target in the latest dialog and taps its share
 * button, then returns the first kept request or null. fromWeChat() creates WXEntryActivity from
 * an intent, as if WeChat were answering. Before each test resetWeChat clears the kept requests
 * and restores the API level, so one test's requests cannot leak into the next. The tests cover a
 * stock shared to a chat and opened back from WeChat, a web page shared to moments, and moments
 * refused on a lower API level.
 */
package com.evtanix.optimize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.share.ShareHXDataModel;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;
import com.evtanix.plat.android.TaiPingYangSZSecurity.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WeChatApp;

/** Sharing to WeChat through the share window, and what WeChat hands back to WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest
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

	@Before
	public void resetWeChat()
	{
		WeChatApp.sent.clear();
		// The last test lowers this by one to reach the old-version tip.
		WeChatApp.supportApi = 0x21020001;
	}

	/** Chooses the target in the share window on screen and taps share; the request WeChat got. */
	private static SendMessageToWX.Req share(int target)
	{
		Dialog window = ShadowDialog.getLatestDialog();
		window.findViewById(target).performClick();
		// Walks the dialog layout: the target's grandparent's third child is the button row, and
		// that row's second child is the share button, so a change to the layout breaks this
		// lookup.
		ViewGroup row = (ViewGroup) ((ViewGroup) window.findViewById(target).getParent().getParent()).getChildAt(2);
		row.getChildAt(1).performClick();
		// Null when nothing was sent, as on the old-version path.
		return WeChatApp.sent.isEmpty() ? null : (SendMessageToWX.Req) WeChatApp.sent.get(0);
	}

	/** Starts WXEntryActivity with the intent WeChat sent the app. */
	private static WXEntryActivity fromWeChat(Intent intent)
	{
		return Robolectric.buildActivity(WXEntryActivity.class, intent).create().get();
	}

	@Test
	public void sharedStockGoesToAChatAndOpeningItInWeChatOpensTheStock()
	{
		ActivityController<Hexin> controller = AppHost.startApp();
		Hexin hexin = controller.get();
		// a stock opened as a list row opens it (2205), shared as the stock page
		RequestFrame frame = new RequestFrame(1, 2205, (byte) 1);
		frame.addParam(new RequestParam(1, new StockInfo("浦发银行", "600000", "17")));
		MiddlewareProxy.sendRequestInfo(frame);
		// Idling applies the page switch before the share button is looked up and tapped.
		shadowOf(Looper.getMainLooper()).idle();
		hexin.findViewById(R.id.imgbtn_weixin_share).performClick();

		SendMessageToWX.Req req = share(R.id.share_wx_friends);
		// Scene 0 is what the friends target sends; the moments test expects 1.
		assertEquals(0, req.scene);
		assertEquals("浦发银行", req.message.title);
		String extInfo = ((WXAppExtendObject) req.message.mediaObject).extInfo;
		// Built as market, code, then 1: StockInfo("浦发银行", "600000", "17") gives 17_600000_1.
		assertEquals("17_600000_1", extInfo);
		// The app starts an activity after sending; feeding that intent to WXEntryActivity stands
		// for WeChat's answer, and the activity finishes at once.
		WXEntryActivity answer = fromWeChat(shadowOf(hexin).getNextStartedActivity());
		assertTrue(answer.isFinishing());

		hexin.onBackPressed();
		// The message intent carries extInfo back, and WXEntryActivity responds by starting Hexin.
		WXEntryActivity opened = fromWeChat(WeChatApp.showMessageIntent(hexin, extInfo));
		assertEquals(Hexin.class.getName(), shadowOf(opened).getNextStartedActivity().getComponent().getClassName());
		// Pausing and resuming lets Hexin act on the stock handed over by WXEntryActivity, which
		// opens page 2210 with 600000.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
		assertEquals("600000", MiddlewareProxy.getCurrentPage().getStockCode());

		// a stock a home tile's link opens (type 21): the bar's stock is shared
		WeChatApp.sent.clear();
		frame = new RequestFrame(1, 2210, (byte) 1);
		frame.addParam(new RequestParam(21, new StockInfo("招商银行", "600036", "17")));
		MiddlewareProxy.sendRequestInfo(frame);
		shadowOf(Looper.getMainLooper()).idle();
		hexin.findViewById(R.id.imgbtn_weixin_share).performClick();
		// The extInfo now names 600036, the stock of the frame just sent, not the earlier 600000.
		assertEquals("17_600036_1", ((WXAppExtendObject) share(R.id.share_wx_friends).message.mediaObject).extInfo);
	}

	@Test
	public void sharedPageGoesToMomentsAndTheAnswerIsToasted()
	{
		Hexin hexin = AppHost.startApp().get();
		ShareHXDataModel model = new ShareHXDataModel();
		model.setTitle("常见问题");
		model.setWebUrl("http://127.0.0.1:8602/feedback/questions.html");
		// Shows the share window directly, without going through any page, so share() finds it as
		// the latest dialog.
		SharePopWindowFactory.createWebSharePopWindow(0, model, hexin).show();

		SendMessageToWX.Req req = share(R.id.share_wx_moments);
		assertEquals(1, req.scene);
		assertEquals("http://127.0.0.1:8602/feedback/questions.html", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		// The intent the app started is handed to WXEntryActivity as WeChat's success answer, and
		// that activity shows the toast, spaces included.
		fromWeChat(shadowOf(hexin).getNextStartedActivity());
		assertEquals(" 分享成功 ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void momentsOnAnOldWeChatShowsTheTipAndSendsNothing()
	{
		WeChatApp.supportApi = 0x21020000;
		Hexin hexin = AppHost.startApp().get();
		// Dialog 2790 is the share window that share() then works on.
		MiddlewareProxy.showDialog(hexin, 2790, null, null, null, null, null, null);
		share(R.id.share_wx_moments);
		assertTrue(WeChatApp.sent.isEmpty());
		// After the refused tap, the latest dialog is the tip, whose content's first child holds
		// the text.
		TextView tip = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0);
		assertEquals("您当前微信版本不支持分享朋友圈", tip.getText().toString());
	}
}
