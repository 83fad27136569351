/*
 * Robolectric tests that start the app, open market pages by sending TradeRequest(1, pageId)
 * through MiddlewareProxy, and check the quotes and rankings they show against the BrokerServer's
 * market data. The ranking pages keep one model per group in groupModels. A slot stays null until
 * its group is open and on screen, which the tests control by collapsing groups and by scrolling
 * with stopAt. await and open are public static and are also used by SelfStockTest.
 */
package com.evtanix.android.component.hangqing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.AnimationLabel;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.StockDetailTest;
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

import java.util.concurrent.Callable;

/** The market overview and the NEEQ lists, opened from the app's start, against the stand-in's market. */
@RunWith(RobolectricTestRunner.class)
public class MarketListsTest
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

	public static void await(Callable<Boolean> condition) throws Exception
	{
		// The condition is checked before idling, so one that is already true returns at once.
		// After 500 rounds of idling plus a 10 ms sleep, the last check is asserted, so a timeout
		// shows up as an assertion failure on the condition itself.
		for (int i = 0; i < 500 && !condition.call(); i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.call());
	}

	public static View open(int pageId) throws Exception
	{
		MiddlewareProxy.sendRequestInfo(new TradeRequest(1, pageId));
		// The idle runs the posted page switch, and the assertion fails fast if the request opened
		// some other page.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(pageId, MiddlewareProxy.getCurrentPageId());
		return MiddlewareProxy.getCurrentPage().getView();
	}

	@Test
	public void overviewShowsIndicesAndRequestsOnlyOpenRankingsOnScreen() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		final HushenPage page = (HushenPage) open(2312);
		final HangQingGuZhiItemView shanghai = (HangQingGuZhiItemView) page.findViewById(R.id.column01);
		// The tile's code and the first ranking group arrive separately, so both are awaited.
		await(() -> "1A0001".equals(shanghai.getStockInfo().code) && page.groupModels[0] != null);
		assertEquals("3021.50", ((TextView) shanghai.findViewById(R.id.guzhi_price)).getText().toString());
		assertEquals("+0.72%", ((TextView) shanghai.findViewById(R.id.guzhi_change_percent)).getText().toString());
		// Column 4 of a group model holds the stock code. getGroupValue formats the cell at row 0,
		// column 0, which here is a percentage.
		assertEquals("601318", page.groupModels[0].getValue(0, 4));
		assertEquals("4.00%", page.getGroupValue(page.groupModels[0], 0, 0));
		// The last group is still off screen, so its model has not been requested.
		assertNull(page.groupModels[5]);

		page.expandableListView.collapseGroup(0);
		// Collapsing group 0 brings group 1's rows into view, which makes the page request that
		// group, while group 5 still stays unloaded.
		await(() -> page.groupModels[1] != null);
		assertEquals("601012", page.groupModels[1].getValue(0, 4));
		assertNull(page.groupModels[5]);

		// Tapping the tile opens page 2210 for code 1A0001.
		shanghai.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
		assertEquals("1A0001", MiddlewareProxy.getCurrentPage().getStockCode());
		hexin.onBackPressed();
		// Child 0 of the list is the first group's header row, and its rightCklick view is the
		// "more" link that leads to page 2203.
		page.expandableListView.getChildAt(0).findViewById(R.id.rightCklick).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2203, MiddlewareProxy.getCurrentPageId());
	}

	@Test
	public void theLastRankingLoadsWhenItIsTheOnlyOpenOne() throws Exception
	{
		AppHost.startApp();
		final HushenPage page = (HushenPage) open(2312);
		await(() -> page.groupModels[0] != null);
		// Collapsing groups 0 to 4 leaves group 5 as the only open one, and stopAt then moves it
		// into view.
		for (int i = 0; i < 5; i++)
		{
			page.expandableListView.collapseGroup(i);
		}
		stopAt(page, 5);
		await(() -> page.groupModels[5] != null);
		assertEquals("601318", page.groupModels[5].getValue(0, 4));
	}

	/** Scrolls the page's list to the position (or its last row) and stops there. */
	private static void stopAt(ExpandablePage page, int position)
	{
		// The position is clamped to the last row, so position 33 in a 20-row list selects row 19.
		// The idle lays out the list, and the page is then told SCROLL_STATE_IDLE directly, as at
		// the end of a fling, which is the call these tests rely on to make it request the groups
		// now visible.
		page.expandableListView.setSelection(Math.min(position, page.expandableListView.getCount() - 1));
		shadowOf(Looper.getMainLooper()).idle();
		page.onScrollStateChanged(page.expandableListView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static String code(ListView list, int position)
	{
		// Builds a fresh row view for the position. The code is null while that row's data has not
		// arrived, which the waits check.
		return ((DragableListViewItem) list.getAdapter().getView(position, null, list)).getStockInfo().code;
	}

	@Test
	public void moreShowsTheWholeRankingSortedAndItsRowsOpenStocksToSwipeAlong() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		final HushenPage page = (HushenPage) open(2203);
		await(() -> page.groupModels[0] != null);
		// the overview's second row of the first group, then a swipe to the group's third
		page.expandableListView.performItemClick(null, 2, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 of group 0 is the stock opened, and the swipe moves to row 2, so the detail pages
		// follow the group's order.
		assertEquals(page.groupModels[0].getValue(1, 4), MiddlewareProxy.getCurrentPage().getStockCode());
		StockDetailTest.swipeLeft(hexin.findViewById(R.id.navi_animation_label));
		assertEquals(page.groupModels[0].getValue(2, 4), MiddlewareProxy.getCurrentPage().getStockCode());
		hexin.onBackPressed();
		page.expandableListView.getChildAt(0).findViewById(R.id.rightCklick).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2203, MiddlewareProxy.getCurrentPageId());
		final HangQingRankingTable table = (HangQingRankingTable) MiddlewareProxy.getCurrentPage().getView();
		final ListView list = (ListView) table.findViewById(R.id.dragable_listview);
		// Twelve rows make up the whole ranking, and the last row's code being filled shows that
		// the data has reached the end of the list.
		await(() -> list.getCount() == 12 && code(list, 11) != null);
		assertEquals("601318", code(list, 0));
		assertEquals("601012", code(list, 11));

		ViewGroup header = (ViewGroup) table.findViewById(R.id.dragable_listview_header);
		// The header's second child holds the columns, and its second column is the change label,
		// which ends with a down arrow before the tap.
		View rise = ((ViewGroup) header.getChildAt(1)).getChildAt(1);
		assertEquals("涨幅↓", ((TextView) rise).getText().toString());
		// The tap reverses the sort, so the former last row 601012 comes first and 601318 goes
		// last.
		rise.performClick();
		await(() -> "601012".equals(code(list, 0)));
		assertEquals("601318", code(list, 11));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("601012", MiddlewareProxy.getCurrentPage().getStockCode());
		// The swipe follows the re-sorted order from 601012 to 000858, and the title label shows
		// that stock's name.
		StockDetailTest.swipeLeft(hexin.findViewById(R.id.navi_animation_label));
		assertEquals("000858", MiddlewareProxy.getCurrentPage().getStockCode());
		assertEquals("五粮液", ((AnimationLabel) hexin.findViewById(R.id.navi_animation_label)).getText().toString());

		// Two backs leave the stock page and then the full ranking, returning to the same overview
		// instance.
		hexin.onBackPressed();
		hexin.onBackPressed();
		assertEquals(page, MiddlewareProxy.getCurrentPage().getView());
	}

	@Test
	public void neeqGroupsLoadInEveryLayerAndMoreOpensTheFullList() throws Exception
	{
		AppHost.startApp();
		final ViewGroup layers = (ViewGroup) open(2880).findViewById(R.id.xinsanban_secound);
		// The layer tabs' container sits directly in the page, so its parent is the
		// XinSanBanClassifyPage.
		final XinSanBanClassifyPage page = (XinSanBanClassifyPage) layers.getParent();
		await(() -> page.groupModels[0] != null && page.groupModels[0].rowCount == 10);
		assertEquals("830799", page.groupModels[0].getValue(0, 4));
		// getCellText gives the text at row 0, column 0 of the first group, which is a percentage.
		assertEquals("7.00%", page.getCellText(page.groupModels[0], 0, 0));

		// the top of each layer's 跌幅榜 and 成交额榜, below the 涨幅榜's ten rows
		final String[][] tops = { { "834385", "834480" }, { "833289", "833545" }, { "834385", "834480" } };
		// For each layer tab, the list is reset to the top and the tab is tapped. The list is then
		// scrolled twice so that groups 1 and 2 come into view and load that layer's data, with
		// ten rows each.
		for (int layer = 0; layer < 3; layer++)
		{
			// The loop index is copied into a final local so the lambdas can capture it.
			final int l = layer;
			page.expandableListView.setSelection(0);
			layers.getChildAt(layer).performClick();
			stopAt(page, 16);
			await(() -> page.groupModels[1] != null && tops[l][0].equals(page.groupModels[1].getValue(0, 4)));
			stopAt(page, 33);
			await(() -> page.groupModels[2] != null && tops[l][1].equals(page.groupModels[2].getValue(0, 4)));
			assertEquals(10, page.groupModels[1].rowCount);
			assertEquals(10, page.groupModels[2].rowCount);
		}

		// Scrolling back to the top puts the first group's header at child 0 before its "more"
		// link is tapped, which opens page 2885 with ten rows.
		page.expandableListView.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		page.expandableListView.getChildAt(0).findViewById(R.id.rightCklick).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2885, MiddlewareProxy.getCurrentPageId());
		final ListView list = (ListView) MiddlewareProxy.getCurrentPage().getView().findViewById(R.id.dragable_listview);
		await(() -> list.getCount() == 10 && code(list, 9) != null);
		assertEquals("834480", code(list, 0));
	}

	@Test
	public void neeqIndexTilesShowTheirQuotesAndATapOpensTheIndex() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		final HangQingGuZhiItemView tile = (HangQingGuZhiItemView) open(2880).findViewById(R.id.column01);
		// Each tile is filled by its own quote, so the code is awaited before the price and change
		// are read.
		await(() -> "899002".equals(tile.getStockInfo().code));
		assertEquals("796.40", ((TextView) tile.findViewById(R.id.guzhi_price)).getText().toString());
		assertEquals("-0.45%", ((TextView) tile.findViewById(R.id.guzhi_change_percent)).getText().toString());

		tile.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
		assertEquals("899002", MiddlewareProxy.getCurrentPage().getStockCode());

		// Back on the same page, the second tile opens page 2225 instead of 2210, and the first
		// child of that page's headline shows the price.
		hexin.onBackPressed();
		final HangQingGuZhiItemView index = (HangQingGuZhiItemView) hexin.findViewById(R.id.column02);
		await(() -> "899001".equals(index.getStockInfo().code));
		index.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2225, MiddlewareProxy.getCurrentPageId());
		final ViewGroup headline = (ViewGroup) hexin.findViewById(R.id.price_title);
		await(() -> "1005.20".equals(((TextView) headline.getChildAt(0)).getText().toString()));
	}
}
