/*
 * Builds a two-group ranking table in code, adds it to the running app's page content, and checks
 * that a row click opens the stock page with that row's group as the swipe list. RankingTable
 * gives its header and list children the ids its base class looks up and runs onFinishInflate
 * itself. Its request model describes one request per group. The test brings the table to the
 * foreground so it requests both groups, waits until both group models are filled, then clicks
 * child 1 of group 0 and inspects the page and current tab that result.
 */
package com.evtanix.android.component;

import static com.evtanix.android.component.hangqing.MarketListsTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.evtanix.optimize.IntList;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RequestDataModel;
import com.evtanix.optimize.StockListInfo;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A grouped quote table, as a ranking page would make one, in the running app. */
@RunWith(RobolectricTestRunner.class)
public class GroupedTableTest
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

	/** Two rankings of the Shanghai/Shenzhen A shares, whose rows open the stock page (list page 2202). */
	static class RankingTable extends ColumnDragableExpandableListViewTable
	{
		/**
		 * The table is built without a layout file, so both children get their ids and are added
		 * before onFinishInflate runs by hand, as inflation would leave them.
		 */
		RankingTable(Context context)
		{
			super(context, null);
			ColumnDragableExpandableListView list = new ColumnDragableExpandableListView(context, null);
			list.setId(R.id.dragable_expandablelistview);
			DragableListViewItemExt header = new DragableListViewItemExt(context, null);
			header.setId(R.id.dragable_listview_header);
			addView(header);
			addView(list);
			onFinishInflate();
		}

		@Override
		public boolean hasMoreButton()
		{
			return false;
		}

		@Override
		public boolean hasExpandButton()
		{
			return true;
		}

		@Override
		public String[] getGroupTitleText()
		{
			return new String[] { "涨幅榜", "成交额榜" };
		}

		@Override
		public RequestDataModel getRequestDateModel()
		{
			RequestDataModel model = new RequestDataModel();
			// These arrays hold one entry per group, by index. Group 0 sorts by data id 34818 and
			// group 1 by 19, and both ids are also among dataIds. Both groups share the same
			// frame, page and request text.
			model.frameIds = new int[] { 2203, 2203 };
			model.pageIds = new int[] { 2202, 2202 };
			model.sortIds = new int[] { 34818, 19 };
			model.requestTexts = new String[] { "classifyId=1\nsortorder=0", "classifyId=1\nsortorder=0" };
			model.columnIds = new int[] { 0, 0 };
			// The six data ids pair with the six titles by position; id 4 ("代码") is the code that
			// getValue(row, 4) reads in the test.
			model.dataIds = new int[] { 55, 10, 34818, 19, 4, 34338 };
			model.dataTitles = new String[] { "名称", "最新", "涨幅", "成交额", "代码", "市场" };
			model.pageType = PAGE_TYPE_GG;
			return model;
		}

		/**
		 * Left empty, so this table keeps no page state.
		 */
		@Override
		public void savePageState()
		{
		}
	}

	@Test
	public void rowOpensItsStockPageWithTheGroupAsTheSwipeList() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		final RankingTable table = new RankingTable(hexin);
		((ViewGroup) hexin.findViewById(R.id.page_content)).addView(table);
		// Foregrounding the table sends the group requests; each groupDataModels slot stays null
		// until its reply arrives, hence the wait for both.
		table.onComponentContainerForeground();
		await(() -> table.groupDataModels[0] != null && table.groupDataModels[1] != null);
		assertEquals("601318", table.groupDataModels[0].getValue(0, 4));
		assertEquals("601318", table.groupDataModels[1].getValue(0, 4));

		ExpandableListView list = (ExpandableListView) table.findViewById(R.id.dragable_expandablelistview);
		// Converts group 0, child 1 into the flat list position the click needs; the row view is
		// built from the adapter for that same child.
		int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		list.performItemClick(list.getExpandableListAdapter().getChildView(0, 1, false, null, list), position, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 of group 0 is 300033. Page 2210 opens on it, and the current tab lists the group's
		// codes in row order with index 1 selected.
		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
		assertEquals("300033", MiddlewareProxy.getCurrentPage().getStockCode());
		StockListInfo swipe = MiddlewareProxy.getCurrentTab();
		assertEquals(1, swipe.getSelectedIndex());
		assertEquals(Arrays.asList("601318", "300033", "002415"), swipe.getStockCodes().subList(0, 3));
		assertEquals("示例股份", swipe.getStockNames().get(1));
	}
}
