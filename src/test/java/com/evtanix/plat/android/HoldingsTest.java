/*
 * Robolectric test of the holdings-and-capital tab against the broker server AppHost runs for the
 * class, with a fresh Hexin activity logged in before the test. It reads the single holding row's
 * cell texts and colours from a freshly built row view. It then waits for the RMB capital page to
 * replace its "--" placeholders and swipes the pager to the second currency's page. Finally it
 * taps the row, which opens page 2681 with that stock.
 */
package com.evtanix.plat.android;

import static com.evtanix.plat.android.TradeSteps.lastOpened;
import static com.evtanix.plat.android.TradeSteps.loginToHome;
import static com.evtanix.plat.android.TradeSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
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

/** Holdings and capital (2605), a tab of the trade frame, from the app's start with account 10001 logged in. */
@RunWith(RobolectricTestRunner.class)
public class HoldingsTest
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

	private static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void holdingsShowCostPriceAndProfitAndCapitalByCurrencyAndARowOpensSell() throws Exception
	{
		hexin.findViewById(R.id.menu_holdings).performClick();
		final ListView list = (ListView) hexin.findViewById(R.id.stockcodelist);
		waitFor(() -> list.getAdapter().getCount() == 1);

		View row = list.getAdapter().getView(0, null, list);
		assertEquals("招商银行", text(row, R.id.result0));
		// The market value is 1000 × 35.60 = 35600.00.
		assertEquals("35600.00", text(row, R.id.result1));
		// The profit is (35.60 − 33.500) × 1000 = 2100.00, and 2100 / 33500 rounds to the 6.27%
		// below.
		assertEquals("2100.00", text(row, R.id.result2));
		assertEquals("6.27%", text(row, R.id.result3));
		assertEquals("1000", text(row, R.id.result4));
		assertEquals("33.500", text(row, R.id.result6));
		assertEquals("35.60", text(row, R.id.result7));
		// the cells without a colour of their own in the text colour, the profit in red
		int dark = hexin.getResources().getColor(R.color.text_dark_color);
		for (int cell : new int[] { R.id.result0, R.id.result4, R.id.result5, R.id.result6 })
		{
			assertEquals(dark, ((TextView) row.findViewById(cell)).getCurrentTextColor());
		}
		assertEquals(hexin.getResources().getColor(R.color.new_red), ((TextView) row.findViewById(R.id.result2)).getCurrentTextColor());

		final ViewPager pager = (ViewPager) hexin.findViewById(R.id.container);
		final View rmb = pager.getChildAt(0);
		waitFor(() -> !"--".equals(text(rmb, R.id.totalasset_value)));
		// 100000.00 cash plus the 35600.00 holding gives 135600.00, and the 2100.00 profit shows
		// with a plus sign.
		assertEquals("135600.00", text(rmb, R.id.totalasset_value));
		assertEquals("+2100.00", text(rmb, R.id.totallosewin_value));
		assertEquals("100000.00", text(rmb, R.id.canuse_value));
		assertEquals("人民币", text(rmb, R.id.currency_text));

		pager.setCurrentItem(1);
		// The second page may not be built yet, so the child count is checked before that page's
		// figure is read.
		waitFor(() -> pager.getChildCount() > 1 && "2000.00".equals(text(pager.getChildAt(1), R.id.canuse_value)));
		assertEquals("美元", text(pager.getChildAt(1), R.id.currency_text));

		// The tap passes the row's stock on as ButtonData, and the trade frame becomes the current
		// page.
		list.performItemClick(row, 0, 0);
		String opened = lastOpened();
		assertTrue(opened, opened.startsWith("2681 [21=ButtonData [name=招商银行, code=600036,"));
		assertTrue(opened, opened.endsWith("frame=2681, from=0, id=2604]]"));
		assertEquals(2681, MiddlewareProxy.getCurrentPageId());
	}
}
