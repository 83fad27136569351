/*
 * Robolectric tests of the self-selected stock list, reusing MarketListsTest's await and open
 * against the BrokerServer. Stocks are added either through the server, from a stock page's add
 * button, or directly with MiddlewareProxy.saveUserStock. The tests check the portrait list on
 * page 2201, a fresh UserStockStore reading the saved table, deletion in edit mode, and the index
 * drawer. They also check the landscape table on page 2500, whose sort state ColumnDragableTable
 * keeps under 4052, the orientation switch between the two pages, and the store's observer calls.
 */
package com.evtanix.android.component.hangqing;

import static com.evtanix.android.component.hangqing.MarketListsTest.await;
import static com.evtanix.android.component.hangqing.MarketListsTest.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.ColumnDragableListView;
import com.evtanix.android.component.ColumnDragableTable;
import com.evtanix.android.component.DragableListViewItem;
import com.evtanix.android.component.DragableListViewItemExt;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RequestFrame;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.SelfStockObserver;
import com.evtanix.optimize.SortStateData;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.UserStockStore;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The self-selected stocks: the list, its store, the edit mode, the index drawer and the landscape table. */
@RunWith(RobolectricTestRunner.class)
public class SelfStockTest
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

	private static String text(View row, int id)
	{
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Adds the stock from its page's +自选, through the server. */
	private static void addFromItsPage(Hexin hexin, StockInfo stock) throws Exception
	{
		// Builds a request for page 2205 that carries the stock as a parameter; prepare is called
		// before the parameter is added to the frame.
		RequestFrame frame = new RequestFrame(1, 2205, (byte) 1, null);
		RequestParam param = new RequestParam(1, stock);
		param.prepare();
		frame.addParam(param);
		MiddlewareProxy.sendRequestInfo(frame);
		await(() -> MiddlewareProxy.getCurrentPageId() == 2205);
		// The add button sends the stock to the server. The wait ends once MiddlewareProxy reports
		// the stock saved with that code and market.
		hexin.findViewById(R.id.add).performClick();
		await(() -> MiddlewareProxy.isSameStock(stock.code, stock.market));
	}

	/** A stock deleted in edit mode goes through the server, so it can be added again from its page. */
	@Test
	public void addedStocksAreShownAndKeptEditModeRemovesOneAndTheDrawerShowsTheIndex() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		addFromItsPage(hexin, new StockInfo("招商银行", "600036", "17"));
		View root = open(2201);
		// 000001 is saved directly, without the server, alongside the stock added from its page.
		MiddlewareProxy.saveUserStock("000001", "33", "2");
		final ViewGroup list = (ViewGroup) root.findViewById(R.id.selfcode_list);
		// Two rows and a price on the first row show that both stocks and the first quote have
		// arrived; the directly saved 000001 is listed first.
		await(() -> list.getChildCount() == 2 && "11.42".equals(text(list.getChildAt(0), R.id.item_price)));
		assertEquals("平安银行", text(list.getChildAt(0), R.id.item_name));
		// A new store on the same context reads what was persisted. Row 0 of its table holds the
		// codes in list order, and the names are kept too.
		UserStockStore kept = new UserStockStore(hexin);
		assertArrayEquals(new String[] { "000001", "600036" }, kept.getStockTable()[0]);
		assertEquals("平安银行", kept.getStockList().get(0).getName());

		TextView edit = (TextView) ((ViewGroup) hexin.findViewById(R.id.title_left)).getChildAt(0);
		// The first child of the title's left area turns on edit mode when tapped and changes its
		// label.
		edit.performClick();
		assertEquals("完成", edit.getText().toString());
		// Deleting row 1 removes 600036 from the list and from MiddlewareProxy's saved stocks.
		list.getChildAt(1).findViewById(R.id.item_delete).performClick();
		await(() -> list.getChildCount() == 1);
		assertFalse(MiddlewareProxy.isSameStock("600036", "17"));

		// The handle opens the drawer, whose detail text starts with the index name and includes
		// its price. A second tap closes the drawer and clears the text.
		root.findViewById(R.id.handle).performClick();
		final TextView detail = (TextView) root.findViewById(R.id.dp_detail);
		await(() -> detail.getText().toString().contains("3021.50"));
		assertTrue(detail.getText().toString().startsWith("上证指数"));
		assertEquals(2, ((ViewGroup) root.findViewById(R.id.title)).getChildCount());
		root.findViewById(R.id.handle).performClick();
		assertEquals("", detail.getText().toString());
		// Adding the same stock again through the server must succeed after the delete.
		addFromItsPage(hexin, new StockInfo("招商银行", "600036", "17"));
	}

	private static String codes(ColumnDragableListView list)
	{
		// Joins the codes of all rows in adapter order with single spaces and trims the trailing
		// one, giving for example "600000 000002 600519".
		StringBuilder codes = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
		{
			codes.append(((DragableListViewItem) list.getAdapter().getView(i, null, list)).getStockInfo().code).append(' ');
		}
		return codes.toString().trim();
	}

	private static void touch(View view, int action, float x)
	{
		// Down time and event time are both now, and y is fixed at 20. The event is recycled after
		// dispatch because obtain takes it from a pool.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, 20, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void landscapeTableSortsByTheTappedColumnDragsItsColumnsAndKeepsTheSort() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		// Stocks saved in the order 600519, 000002, 600000 are shown in the reverse order before
		// any sort.
		MiddlewareProxy.saveUserStock("600519", "17", "1");
		MiddlewareProxy.saveUserStock("000002", "33", "2");
		MiddlewareProxy.saveUserStock("600000", "17", "3");
		View root = open(2500);
		final ColumnDragableListView list = (ColumnDragableListView) root.findViewById(R.id.dragable_listview);
		DragableListViewItemExt header = (DragableListViewItemExt) root.findViewById(R.id.dragable_listview_header);
		await(() -> "600000 000002 600519".equals(codes(list)));

		// The header cell tagged 34818 sorts by that column. The first tap records sort id 34818
		// with order 0 in the state ColumnDragableTable keeps for 4052, and a second tap sets
		// order 1 and reverses the rows.
		header.findViewWithTag(34818).performClick();
		await(() -> "600000 600519 000002".equals(codes(list)));
		SortStateData sort = ColumnDragableTable.getSortStateData(4052);
		assertEquals(34818, sort.getSortId());
		assertEquals(0, sort.getSortOrder());
		header.findViewWithTag(34818).performClick();
		await(() -> "000002 600519 600000".equals(codes(list)));
		assertEquals(1, ColumnDragableTable.getSortStateData(4052).getSortOrder());

		// A horizontal drag from x 300 to 150 scrolls the columns, and the header's column scroll
		// must follow the list's exactly.
		touch(list, MotionEvent.ACTION_DOWN, 300);
		touch(list, MotionEvent.ACTION_MOVE, 250);
		touch(list, MotionEvent.ACTION_MOVE, 150);
		touch(list, MotionEvent.ACTION_UP, 150);
		assertTrue(list.getItemScrollX() > 0);
		assertEquals(list.getItemScrollX(), header.getColumnsScrollX());

		// After going back, the reopened page shows the rows in the last sort order.
		hexin.onBackPressed();
		final ColumnDragableListView again = (ColumnDragableListView) open(2500).findViewById(R.id.dragable_listview);
		await(() -> "000002 600519 600000".equals(codes(again)));
	}

	@Test
	public void turnedSidewaysTheListShowsTheLandscapeTableAndUprightItReturns() throws Exception
	{
		ActivityController<Hexin> app = AppHost.startApp();
		MiddlewareProxy.saveUserStock("600000", "17", "1");
		open(2201);

		// Switching the qualifiers to landscape and replaying the configuration change makes the
		// app leave page 2201 for 2500; switching back to portrait returns it to 2201.
		RuntimeEnvironment.setQualifiers("+land");
		app.configurationChange();
		await(() -> MiddlewareProxy.getCurrentPageId() == 2500);
		final ColumnDragableListView list = (ColumnDragableListView) MiddlewareProxy.getCurrentPage().getView()
				.findViewById(R.id.dragable_listview);
		await(() -> "600000".equals(codes(list)));

		RuntimeEnvironment.setQualifiers("+port");
		app.configurationChange();
		await(() -> MiddlewareProxy.getCurrentPageId() == 2201);
	}

	@Test
	public void storeKeepsAStockOnceAndTellsOnlyOfRealChanges()
	{
		// The stores persist their data, as the final check with a second store on the same
		// application shows.
		UserStockStore store = new UserStockStore(RuntimeEnvironment.getApplication());
		final List<String> told = new ArrayList<String>();
		store.addObserver(new SelfStockObserver()
		{
			@Override
			public void selfStockChange(boolean added, String code)
			{
				told.add((added ? "+" : "-") + code);
			}

			@Override
			public void syncSelfStockSuccess()
			{
				told.add("sync");
			}
		});
		// A second save of 600036 with another third argument notifies no one, and removing
		// 000001, which was never saved, is silent too. Removing 600036 with a null market still
		// removes it and reports it. Saving a list stores 000002 and is reported only as one sync,
		// not stock by stock.
		store.saveStock("600036", "17", "1");
		store.saveStock("600036", "17", "2");
		store.removeStock("000001", "33");
		store.removeStock("600036", null);
		store.saveStockList(new String[] { "000002" }, new String[] { "33" }, null);

		assertEquals(Arrays.asList("+600036", "-600036", "sync"), told);
		assertArrayEquals(new String[] { "000002" },
				new UserStockStore(RuntimeEnvironment.getApplication()).getStockTable()[0]);
	}
}
