/*
 * Tests the vote-password page, which is menu child 10 and page 3842. It covers applying for a
 * password, changing it, and the refusals made by the page itself and by the server.
 * openPasswordPage chooses a market and a meeting code from popup lists, and pick clicks an item
 * in the most recent popup. submit presses OK, confirms only when told to, and returns the latest
 * alert's message. Checks made on the page show their alert without a confirmation step, while
 * server checks need confirming first.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.text;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Shareholder-meeting votes from the trading home's menu, logged in as account 10001. */
@RunWith(RobolectricTestRunner.class)
public class VoteTest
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
		loginToHome(hexin);
	}

	/** Opens 投票密码 from the menu and picks the market and the meeting's code from their lists. */
	private void openPasswordPage(final int market, final String code) throws Exception
	{
		ViewGroup menu = (ViewGroup) hexin.findViewById(R.id.weituo_host_layout);
		menu.getChildAt(10).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == 3842);
		// The market view is clicked again on each poll until a popup exists and is showing. A
		// click made before the page is ready would otherwise leave the wait stuck.
		waitFor(() -> {
			hexin.findViewById(R.id.marketview).performClick();
			return popup() != null && popup().isShowing();
		});
		// market is the position of the market within the popup's list.
		pick(market);
		waitFor(() -> {
			hexin.findViewById(R.id.stockcode).performClick();
			return popup().isShowing();
		});
		// Matches the code by equality with the list items, so the items must be the code strings
		// themselves. If no item matches, nothing is picked.
		ListView codes = (ListView) popup().getContentView();
		for (int i = 0; i < codes.getCount(); i++)
		{
			if (code.equals(codes.getItemAtPosition(i)))
			{
				pick(i);
			}
		}
	}

	private static PopupWindow popup()
	{
		// Takes the application's most recent popup, so pick always acts on whichever popup opened
		// last.
		return shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static void pick(int position)
	{
		ListView list = (ListView) popup().getContentView();
		// getChildAt needs the item to have a view at that index, which holds only for positions
		// among the list's current child views.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	private void type(int id, String text)
	{
		((EditText) hexin.findViewById(id)).setText(text);
	}

	/** Submits, confirms, and returns the message of the dialog that follows. */
	private String submit(boolean confirm) throws Exception
	{
		hexin.findViewById(R.id.shvote_password_ok).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Pass false for checks the page makes before any confirmation dialog. The alert it shows
		// is then read directly.
		if (confirm)
		{
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.ok_btn).performClick();
			// Waits for a different dialog that is showing: the reply that follows the
			// confirmation.
			waitFor(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
		}
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		return shadowOf(alert).getMessage().toString();
	}

	@Test
	public void applyForAndChangeTheVotePassword() throws Exception
	{
		openPasswordPage(0, "600036");
		assertEquals("A123456789", text(hexin, R.id.gdzhview).getText().toString());
		assertEquals("600036", text(hexin, R.id.stockcode).getText().toString());
		type(R.id.shvote_new_password, "135790");
		type(R.id.shvote_confirm_password, "135790");
		assertEquals("投票密码申请成功", submit(true));

		// Choosing option 1 switches the page to changing the password, which then takes the old
		// password as well.
		hexin.findViewById(R.id.option_view).performClick();
		pick(1);
		type(R.id.shvote_old_password, "135790");
		type(R.id.shvote_new_password, "246802");
		type(R.id.shvote_confirm_password, "246802");
		assertEquals("投票密码修改成功", submit(true));
	}

	@Test
	public void thePageAndTheServerCheckThePasswords() throws Exception
	{
		openPasswordPage(1, "000001");
		type(R.id.shvote_new_password, "123456");
		type(R.id.shvote_confirm_password, "654321");
		// "123456" and "654321" differ, so the page refuses them before any confirmation.
		assertEquals("两次输入的密码不一致", submit(false));
		type(R.id.shvote_new_password, "12345");
		type(R.id.shvote_confirm_password, "12345");
		// "12345" has five digits, so the page refuses it even though both entries match.
		assertEquals("密码须为6位数字", submit(false));

		type(R.id.shvote_new_password, "123456");
		type(R.id.shvote_confirm_password, "123456");
		// A password was already applied for on market 1 with code 000001, so the server refuses
		// this one.
		assertEquals("该股东账号已申请投票密码", submit(true));
		hexin.findViewById(R.id.option_view).performClick();
		pick(1);
		type(R.id.shvote_old_password, "000000");
		assertEquals("原密码错误", submit(true));
	}
}
