/*
 * Exercises the meeting, motion and vote pages. Each page is opened by clicking a child of the
 * menu layout and waiting until the middleware reports the expected page id. A ListView only
 * creates child views for rows that fit its measured height, so layout idles the main looper and
 * lays the expandable list out at 1080x4000 before every scan. row then finds a motion by its
 * number text among the current child views. submit clicks the vote button and confirms, then
 * returns a new alert's message, or else the latest toast.
 */
package com.evtanix.plat.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

/** The meetings, their motions and the votes, from the trading home's menu, logged in as account 10001. */
@RunWith(RobolectricTestRunner.class)
public class VoteListTest
{
	/**
	 * Set anew by startApp before each test, already logged in to the trading home.
	 */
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

	private void openMenu(int item, final int pageId) throws Exception
	{
		// item is the child index inside the menu layout, and pageId is what MiddlewareProxy
		// reports once that page is current.
		ViewGroup menu = (ViewGroup) hexin.findViewById(R.id.weituo_host_layout);
		menu.getChildAt(item).performClick();
		waitFor(() -> MiddlewareProxy.getCurrentPageId() == pageId);
	}

	private String rowText(ViewGroup row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Opens the vote page (menu item 16 or the margin one, 17) and waits for meeting 600036's motions. */
	private ExpandableListView openVote(int item, int pageId) throws Exception
	{
		openMenu(item, pageId);
		final ExpandableListView list = (ExpandableListView) hexin.findViewById(R.id.shvote_vote_list);
		// Lays out again on every poll, because rows that arrive from the server get no views
		// until the next layout. The list is ready once group 1 has 4 children and more than 8 row
		// views exist.
		waitFor(() -> {
			layout(list);
			return list.getExpandableListAdapter().getChildrenCount(1) == 4 && list.getChildCount() > 8;
		});
		return list;
	}

	/** Lays the list out tall enough for all its rows. */
	private static void layout(ExpandableListView list)
	{
		// Idling first applies pending adapter changes. The 4000 px height lets every row of the
		// vote list get a view, which row needs because it only searches existing children.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
	}

	/** The row of the list whose number text is the motion's number. */
	private ViewGroup row(ExpandableListView list, String number)
	{
		layout(list);
		// Rows without a shvote_number view, such as other row types, are skipped by the null
		// check. A motion whose row has no view yet ends in the AssertionError below.
		for (int i = 0; i < list.getChildCount(); i++)
		{
			TextView view = (TextView) list.getChildAt(i).findViewById(R.id.shvote_number);
			if (view != null && number.equals(view.getText().toString()))
			{
				return (ViewGroup) list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + number);
	}

	/** Submits, confirms and waits for the reply: the alert's message, or the toast. */
	private String submit() throws Exception
	{
		// Remembers the latest alert and clears the toasts, so the wait can spot a reply as a
		// different alert or a non-null toast. Without the reset, an older toast would end the
		// wait at once.
		final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		ShadowToast.reset();
		hexin.findViewById(R.id.shvote_vote_ok).performClick();
		// Idling lets the confirmation dialog be created, so getLatestDialog returns it.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.ok_btn).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before || ShadowToast.getTextOfLatestToast() != null);
		// When both a new alert and a toast exist, the alert's message wins.
		return ShadowAlertDialog.getLatestAlertDialog() != before
				? shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				: ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void listTheMeetingsAndMotionsAndVote() throws Exception
	{
		openMenu(14, 3843);
		final ListView meetings = (ListView) hexin.findViewById(R.id.shvote_list);
		waitFor(() -> meetings.getAdapter().getCount() == 3);
		ViewGroup first = (ViewGroup) meetings.getAdapter().getView(0, null, meetings);
		assertEquals("招商银行  600036", rowText(first, R.id.code_and_name));
		assertEquals("股东大会召开日: 20250620", rowText(first, R.id.vote_date));
		hexin.onBackPressed();

		openMenu(15, 3844);
		final ListView motions = (ListView) hexin.findViewById(R.id.shvote_list);
		waitFor(() -> motions.getAdapter().getCount() == 8);
		ViewGroup motion = (ViewGroup) motions.getAdapter().getView(2, null, motions);
		assertEquals("证券代码：600036\n议案编号：3.00\n议案名称：关于选举董事的议案\n议案类型：累积投票议案", rowText(motion, R.id.Spannable_text));
		hexin.onBackPressed();

		ExpandableListView list = openVote(16, 3845);
		row(list, "1.00").findViewById(R.id.agree).performClick();
		assertEquals("投票成功，共表决1项", submit());
		waitFor(() -> "同意".equals(rowText(row(list, "1.00"), R.id.shvote_status)));
		// 一键弃权 sets only the motion not yet cast
		layout(list);
		list.findViewById(R.id.one_key_giveup).performClick();
		assertEquals("弃权", rowText(row(list, "2.00"), R.id.shvote_status));
		assertEquals("同意", rowText(row(list, "1.00"), R.id.shvote_status));
		assertEquals("2人", rowText(row(list, "3.00"), R.id.shvote_status));
		((EditText) row(list, "3.01").findViewById(R.id.shvote_status)).setText("1500");
		((EditText) row(list, "3.02").findViewById(R.id.shvote_status)).setText("600");
		// 1500 + 600 = 2100 is over the 2000 allowed for motion 3.00, so the vote is refused.
		assertEquals("议案3.00的累积票数2100超过可投票数2000", submit());

		((EditText) row(list, "3.02").findViewById(R.id.shvote_status)).setText("500");
		// 1500 + 500 = 2000 meets the limit exactly. The count 3 matches the entries set since the
		// last submit: 2.00, 3.01 and 3.02.
		assertEquals("投票成功，共表决3项", submit());
		waitFor(() -> "同意".equals(rowText(row(list, "1.00"), R.id.shvote_status)));
		// the votes given before count toward the motion's limit
		((EditText) row(list, "3.03").findViewById(R.id.shvote_status)).setText("1");
		// The 2000 votes already cast plus 1 new one make 2001, one over the limit.
		assertEquals("议案3.00的累积票数2001超过可投票数2000", submit());
		row(list, "1.00").findViewById(R.id.disagree).performClick();
		// Motion 1.00 was cast in the first submit, so a second choice on it is refused.
		assertEquals("议案1.00已投票，不能重复表决", submit());
	}

	@Test
	public void theMarginAccountVotesWithItsOwnShares() throws Exception
	{
		// The margin page opens with a dialog that has to be dismissed first.
		ExpandableListView list = openVote(17, 3846);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
		// Submitting with nothing chosen gets the shvote_illegal toast after only a looper idle,
		// with no wait for a server reply.
		hexin.findViewById(R.id.shvote_vote_ok).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(hexin.getString(R.string.shvote_illegal), ShadowToast.getTextOfLatestToast());

		row(list, "1.00").findViewById(R.id.disagree).performClick();
		((EditText) row(list, "3.03").findViewById(R.id.shvote_status)).setText("601");
		// The margin account's limit is 600: 601 is refused and 600 is accepted. The count 2
		// covers 1.00 and 3.03.
		assertEquals("议案3.00的累积票数601超过可投票数600", submit());
		((EditText) row(list, "3.03").findViewById(R.id.shvote_status)).setText("600");
		assertEquals("投票成功，共表决2项", submit());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
