/*
 * Robolectric tests that start the app against a BrokerServer kept running for the whole class.
 * Each test waits until the home page's node container holds the six nodes the server's
 * configuration lists, then drives a node and checks the effect through the current page id, the
 * messages logged under "RequestDispatcher" and "AM_STATISTICS", the cache directory and shared
 * preferences. The helpers nodes and node read the container's children, so startHome's wait has
 * to come before any lookup. All tests share the TaskExecutor worker singleton: drainWorker
 * empties it after each test, and requestContent runs node requests on it the way the home page
 * does.
 */
package com.evtanix.android.component.firstpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtanix.android.component.Browser;
import com.evtanix.android.component.firstpage.qs.AbsFirstpageNodeQs;
import com.evtanix.android.component.firstpage.qs.AdsYunYingQsAd;
import com.evtanix.android.component.firstpage.qs.DataCenterNodeQS;
import com.evtanix.android.component.firstpage.qs.EntryListQs;
import com.evtanix.android.component.firstpage.qs.FirstpageNodeCreatorQs;
import com.evtanix.android.component.firstpage.qs.FixedAdQs;
import com.evtanix.android.component.firstpage.qs.NoticeViewPagerQs;
import com.evtanix.android.component.firstpage.qs.ServiceCenterQs;
import com.evtanix.android.component.firstpage.qs.TZCKZixunNodeQs;
import com.evtanix.android.component.hangqing.HushenPage;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.FirstpageConfigManager;
import com.evtanix.optimize.FirstpageNode;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NodeConfigListener;
import com.evtanix.optimize.NodeEntity;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.TaskExecutor;
import com.evtanix.plat.android.AppHost;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.BrokerServer;

/** The home page (2790) and its nodes, from the app's start against the stand-in's web side. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest
{
	/**
	 * Kept so a test can count the server's web hits, and reassigned when the offline test
	 * restarts the server, so later tests read the running instance.
	 */
	private static BrokerServer server;

	@BeforeClass
	public static void startServer() throws Exception
	{
		// One server serves every test in the class, and each test starts its own app against it.
		server = AppHost.startServer();
	}

	@AfterClass
	public static void stopServer() throws Exception
	{
		AppHost.stopServer();
	}

	/** Lets the worker's downloads finish and their callbacks run before the next test's app starts. */
	@After
	public void drainWorker() throws Exception
	{
		// Each round queues a no-op marker on the worker and waits for it while idling the main
		// looper. The second round puts a marker behind work that was queued during the first
		// wait, such as callbacks that schedule more downloads.
		for (int i = 0; i < 2; i++)
		{
			// A one-element array lets the worker's lambda set a flag that the polling lambda can
			// read, because captured locals must be effectively final.
			final boolean[] done = new boolean[1];
			TaskExecutor.getInstance().execute(() -> done[0] = true);
			await(() -> done[0]);
		}
	}

	/**
	 * Polls up to 500 times with 10 ms sleeps, which is about five seconds plus looper time. The
	 * main looper is idled before each check so posted UI work lands first, and a condition still
	 * false at the end throws AssertionError("timed out").
	 */
	private static void await(Callable<Boolean> condition) throws Exception
	{
		for (int i = 0; i < 500; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
			{
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	/** Starts the app and waits until the home page shows the web side's node configuration. */
	private static Hexin startHome() throws Exception
	{
		// Six is the node count of the server's configuration, while the bundled asset config
		// yields three, so this wait also shows that the web config was applied.
		Hexin hexin = AppHost.startApp().get();
		await(() -> nodes(hexin).size() == 6);
		return hexin;
	}

	/**
	 * Keeps, in child order, the container's direct children that are AbsFirstpageNodeQs, but
	 * skips the AdsYunYingQsAd banner. The banner therefore never counts toward the six and is
	 * reached by its own id instead.
	 */
	private static List<AbsFirstpageNodeQs> nodes(Hexin hexin)
	{
		FirstpageNodeCreatorQs creator = (FirstpageNodeCreatorQs) hexin.findViewById(R.id.firstpage_nodes);
		List<AbsFirstpageNodeQs> nodes = new ArrayList<AbsFirstpageNodeQs>();
		for (int i = 0; i < creator.getChildCount(); i++)
		{
			if (creator.getChildAt(i) instanceof AbsFirstpageNodeQs && !(creator.getChildAt(i) instanceof AdsYunYingQsAd))
			{
				nodes.add((AbsFirstpageNodeQs) creator.getChildAt(i));
			}
		}
		return nodes;
	}

	/**
	 * Returns the first node of the type in child order, or null when none is shown yet; the
	 * isInstance check is what keeps the unchecked cast sound.
	 */
	@SuppressWarnings("unchecked")
	private static <T> T node(Hexin hexin, Class<T> type)
	{
		for (AbsFirstpageNodeQs node : nodes(hexin))
		{
			if (type.isInstance(node))
			{
				return (T) node;
			}
		}
		return null;
	}

	private static List<Class<?>> classes(List<AbsFirstpageNodeQs> nodes)
	{
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (AbsFirstpageNodeQs node : nodes)
		{
			classes.add(node.getClass());
		}
		return classes;
	}

	/** The last page request that went to a page the app doesn't host here. */
	private static String lastRequest()
	{
		// Returns an empty string when nothing has been logged, so contains checks fail plainly
		// instead of throwing.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("RequestDispatcher");
		return logs.isEmpty() ? "" : logs.get(logs.size() - 1).msg;
	}

	/**
	 * The key must be followed by a space, so "2790.1.4.1.41" does not match a message for
	 * "2790.1.4.1.410".
	 */
	private static boolean reported(String key)
	{
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AM_STATISTICS"))
		{
			if (item.msg.startsWith(key + " "))
			{
				return true;
			}
		}
		return false;
	}

	private static String read(File file) throws Exception
	{
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	/** Runs a node's content request on the app's worker, as the home page does, and waits for it. */
	private static void requestContent(AbsFirstpageNodeQs node, NodeEntity entity) throws Exception
	{
		// The entity is set before queueing so the worker's request uses its url and title. The
		// final idle applies the UI updates that the request posted to the main thread.
		node.setEnity(entity);
		final boolean[] done = new boolean[1];
		TaskExecutor.getInstance().execute(() -> {
			node.requestContent(true);
			done[0] = true;
		});
		await(() -> done[0]);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static NodeEntity entity(String title, String url)
	{
		// Only title and url are set on the wrapped FirstpageNode.
		FirstpageNode node = new FirstpageNode();
		node.title = title;
		node.url = url;
		return new NodeEntity(node);
	}

	@Test
	public void nodesComeFromTheWebConfigInPositionOrderAndTheConfigIsCached() throws Exception
	{
		Hexin hexin = startHome();

		// The expected order is the order in which the container received its children, which the
		// test name ties to the config's positions.
		assertEquals(Arrays.asList(EntryListQs.class, NoticeViewPagerQs.class, FixedAdQs.class, DataCenterNodeQS.class,
				TZCKZixunNodeQs.class, ServiceCenterQs.class), classes(nodes(hexin)));
		File cache = new File(hexin.getCacheDir(), "firstpage/firstpage_nodes_qs.txt");
		// The cache file is written after the nodes appear, so the test waits for it. Its text
		// must equal the stub file the server served, compared after UTF-8 decoding.
		await(cache::isFile);
		assertEquals(read(new File("stubs/web/firstpage/firstpage_nodes_qs.txt")), read(cache));
	}

	@Test
	public void withoutTheWebSideTheAssetConfigStays() throws Exception
	{
		// Stopping the server makes the config fetch fail. The fixed 300 ms sleep and one idle
		// give that failure time to happen before the asset config's three nodes are checked.
		AppHost.stopServer();
		try
		{
			Hexin hexin = AppHost.startApp().get();
			Thread.sleep(300);
			shadowOf(Looper.getMainLooper()).idle();

			assertEquals(Arrays.asList(ServiceCenterQs.class, EntryListQs.class, NoticeViewPagerQs.class), classes(nodes(hexin)));
			// The asset config's hotline differs from the web config's "95500", which shows that
			// no web data was applied.
			assertEquals("4008888888", ((TextView) hexin.findViewById(R.id.tvTitle2)).getText().toString());
		}
		finally
		{
			// The server is restarted in finally so a failed assertion does not leave the rest of
			// the class without one, and the field takes the new instance.
			server = AppHost.startServer();
		}
	}

	@Test
	public void entryGridPagesSortedEntriesAndATapOpensThePageItsRsidNames() throws Exception
	{
		Hexin hexin = startHome();
		EntryListQs entries = node(hexin, EntryListQs.class);
		ViewPager pager = (ViewPager) entries.findViewById(R.id.viewpager);
		// There are two pages: the first grid holds eight entries and the second holds the one
		// left over, so nine entries split as 8 + 1.
		await(() -> pager.getAdapter().getCount() == 2);

		GridView first = EntryListQs.getPages(entries).get(0);
		assertEquals(8, first.getAdapter().getCount());
		GridView second = EntryListQs.getPages(entries).get(1);
		assertEquals(1, second.getAdapter().getCount());
		assertEquals("设置", ((TextView) second.getAdapter().getView(0, null, second).findViewById(R.id.textView)).getText().toString());
		// Cell views are built straight from the adapter, apart from the grid, and clicked there;
		// the idle afterwards lets the posted page switch run.
		View cell = first.getAdapter().getView(1, null, first);
		assertEquals("浦发银行", ((TextView) cell.findViewById(R.id.textView)).getText().toString());
		cell.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
		// The statistic key ends with the id of the target page, which is the 2210 just reached.
		assertTrue(reported("2790.1.1.1.gg.2210"));
	}

	@Test
	public void marketEntryOpensTheOverview() throws Exception
	{
		Hexin hexin = startHome();
		EntryListQs entries = node(hexin, EntryListQs.class);
		// getPages can be null until the entries arrive, hence the null check inside the wait.
		await(() -> EntryListQs.getPages(entries) != null && EntryListQs.getPages(entries).size() == 2);
		GridView first = EntryListQs.getPages(entries).get(0);
		first.getAdapter().getView(2, null, first).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2203, MiddlewareProxy.getCurrentPageId());
		HushenPage overview = (HushenPage) MiddlewareProxy.getCurrentPage().getView();
		// After the switch, the overview fills its model and its first group asynchronously.
		await(() -> overview.mModel != null && overview.groupModels[0] != null);
		assertEquals("3021.50", ((TextView) overview.findViewById(R.id.column01).findViewById(R.id.guzhi_price)).getText().toString());
	}

	@Test
	public void entryTapsByKind() throws Exception
	{
		Hexin hexin = startHome();
		EntryListQs entries = node(hexin, EntryListQs.class);
		await(() -> EntryListQs.getPages(entries) != null && EntryListQs.getPages(entries).size() == 2);
		GridView first = EntryListQs.getPages(entries).get(0);

		// Remembering the log size lets the next line read exactly the message this click logged,
		// even if other requests are logged after it.
		int logged = ShadowLog.getLogsForTag("RequestDispatcher").size();
		first.getAdapter().getView(0, null, first).performClick();
		assertTrue(ShadowLog.getLogsForTag("RequestDispatcher").get(logged).msg.contains("TradeRequest(1,2602) []"));
		assertTrue(reported("2790.1.1.1.jy.weituo"));
		// Cells 3 to 5 each map to a different request. Cell 5 carries a BrowserEnity whose url
		// points at the local server.
		first.getAdapter().getView(3, null, first).performClick();
		assertTrue(lastRequest().contains("TradeRequest(1,2201) "));
		first.getAdapter().getView(4, null, first).performClick();
		assertTrue(lastRequest().contains("TradeRequest(1,2880) "));
		first.getAdapter().getView(5, null, first).performClick();
		assertTrue(lastRequest().contains("TradeRequest(1,2805) [19=BrowserEnity["));
		assertTrue(lastRequest().contains("url=http://127.0.0.1:8602/zone/open.html"));
	}

	@Test
	public void noticeBarShowsTheRecentNoticeTitlesAndATapOpensTheNoticePageWithThem() throws Exception
	{
		Hexin hexin = startHome();
		NoticeViewPagerQs notice = node(hexin, NoticeViewPagerQs.class);
		TextView marquee = (TextView) notice.findViewById(R.id.default_notice);
		// The marquee is filled asynchronously when the notice list arrives. Its final text is the
		// three titles run together with no separator.
		await(() -> marquee.getText().toString().startsWith("关于调整"));

		assertEquals("关于调整交易时段客服服务时间的公告新版行情系统上线公告关于防范非法证券活动的提示", marquee.getText().toString());
		notice.performClick();
		String request = lastRequest();
		// The request's bundle carries the start index 0 and the notice messages themselves.
		assertTrue(request, request.contains("TradeRequest(1,2103) [12=Bundle[{"));
		assertTrue(request.contains("index=0"));
		// Splitting with limit -1 keeps trailing empty parts, so the number of parts minus one is
		// the exact count of "PushMessage@". Three notices give four parts.
		assertEquals(3, request.split("PushMessage@", -1).length - 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2804, MiddlewareProxy.getCurrentPageId());
		assertEquals("关于调整交易时段客服服务时间的公告", ((TextView) hexin.findViewById(R.id.title_text)).getText().toString());
		// The browser's last loaded url is fetched from the server directly to check the page body
		// it would show.
		try (InputStream page = new URL(shadowOf((Browser) hexin.findViewById(R.id.browser)).getLastLoadedUrl()).openStream())
		{
			assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("即日起客服热线服务时间为每个交易日 8:30 至 17:00。"));
		}
	}

	@Test
	public void noticeBarShowsItsCachedTitleWhenTheListIsEmpty() throws Exception
	{
		Hexin hexin = startHome();
		NoticeViewPagerQs notice = node(hexin, NoticeViewPagerQs.class);

		// The test name says this request yields an empty list. In that case the node shows the
		// entity's title instead and stores it in shared preferences.
		requestContent(notice, entity("暂无新公告", "http://127.0.0.1:8602/firstpage/notices?cid=9"));

		await(() -> "暂无新公告".equals(((TextView) notice.findViewById(R.id.default_notice)).getText().toString()));
		assertEquals("暂无新公告", hexin.getSharedPreferences("NOTICE_INFO_CACHE", 0).getString("NOTICE_INFO_DEFAULT", null));
	}

	@Test
	public void serviceHotlineDialsTheConfiguredNumber() throws Exception
	{
		Hexin hexin = startHome();
		ServiceCenterQs service = node(hexin, ServiceCenterQs.class);
		// The node stays hidden until its content arrives, so its visibility is the signal to wait
		// on.
		await(() -> service.getVisibility() == View.VISIBLE);

		assertEquals("客服热线", ((TextView) service.findViewById(R.id.tvTitle1)).getText().toString());
		service.findViewById(R.id.llContent).performClick();
		// Tapping the content opens a confirmation dialog that shows the number; the dial intent
		// is started only from its OK button.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("95500", ((TextView) dialog.findViewById(R.id.tv_phone_num)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();

		Intent dial = shadowOf(hexin).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:95500", dial.getDataString());
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void dataCenterShowsItsItemsWithDownloadedIconsAndATapGoesThroughClientHtml() throws Exception
	{
		Hexin hexin = startHome();
		DataCenterNodeQS dataCenter = node(hexin, DataCenterNodeQS.class);
		GridView grid = (GridView) dataCenter.findViewById(R.id.datacenter_gridview);
		// Four items are expected. Their icons download on the worker afterwards, so each drawable
		// is awaited separately.
		await(() -> grid.getAdapter().getCount() == 4);

		await(() -> ((ImageView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.datacentericon)).getDrawable() != null);
		// The hit count shows that the icon was fetched from the server.
		assertTrue(server.webHits("/firstpage/icons/icon5.png") >= 1);
		View second = grid.getAdapter().getView(1, null, grid);
		assertEquals("两融余额", ((TextView) second.findViewById(R.id.subtitletext)).getText().toString());

		// Item 1 opens its url through a page 2804 request, while item 0 switches straight to page
		// 2210.
		grid.performItemClick(second, 1, 1);
		assertTrue(lastRequest().contains("TradeRequest(1,2804) [19=BrowserEnity["));
		assertTrue(lastRequest().contains("url=http://127.0.0.1:8602/zone/rzrq.html"));
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
	}

	@Test
	public void newsListIsFetchedCachedSortedAndAnItemOpensTheBrowserPage() throws Exception
	{
		Hexin hexin = startHome();
		TZCKZixunNodeQs news = node(hexin, TZCKZixunNodeQs.class);
		ListView list = (ListView) news.findViewById(R.id.content_list);
		// Six rows mean the list was fetched. The nonzero height shows the node is expanded, the
		// opposite of the collapse case below.
		await(() -> list.getAdapter().getCount() == 6);

		assertEquals("两市成交额连续放大", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.item_title)).getText().toString());
		assertTrue(news.getLayoutParams().height != 0);
		// The list is cached as raw JSON in a file named after node id 41, so the url field
		// appears with its quotes.
		String cached = read(new File(hexin.getCacheDir(), "firstpage/41_tzck.txt"));
		assertTrue(cached.contains("\"newsurl\":\"http://127.0.0.1:8602/news/3.html\""));
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		assertTrue(lastRequest(), lastRequest().contains("TradeRequest(1,2805) [19=BrowserEnity["));
		assertTrue(lastRequest().contains("url=http://127.0.0.1:8602/news/1.html"));
		// The statistics key for a news tap ends with the node id 41.
		assertTrue(reported("2790.1.4.1.41"));
	}

	@Test
	public void newsNodeCollapsesWithFewerThanFiveItems() throws Exception
	{
		Hexin hexin = startHome();
		TZCKZixunNodeQs news = node(hexin, TZCKZixunNodeQs.class);

		// page.size=4 asks the server for four items, and fewer than five makes the node set its
		// layout height to 0.
		requestContent(news, entity("投资参考", "http://127.0.0.1:8602/firstpage/news?page.size=4&page.page=1"));

		await(() -> news.getLayoutParams().height == 0);
	}

	/** The login page's request, as Login2 builds it. */
	private static void logIn(String user, String password) throws Exception
	{
		// The anonymous client does nothing with replies. It exists only to get an instance id
		// from ClientManager under which the request is sent.
		RequestClient2 client = new RequestClient2()
		{
			@Override
			public void request()
			{
			}

			@Override
			public void receive(DataPacket packet)
			{
			}
		};
		// The body is made of CRLF-separated key=value lines. ctrlcount gives the number of
		// ctrlid/ctrlvalue pairs, here the user and password fields, and reqctrl follows them.
		MiddlewareProxy.sendRequest(2018, 1001, ClientManager.getInstanceId(client), "ctrlcount=2\r\nctrlid_0=34338\r\nctrlvalue_0="
				+ user + "\r\nctrlid_1=34339\r\nctrlvalue_1=" + password + "\r\nreqctrl=4304");
	}

	@Test
	public void naviBarShowsTheSessionNameAndItsTapsOpenLoginOrVip() throws Exception
	{
		Hexin hexin = startHome();
		TextView name = (TextView) hexin.findViewById(R.id.navi_title_username);

		// Before login, both the name bar and the VIP badge log the same StockRequest(1,0).
		hexin.findViewById(R.id.navi_title_username_bar).performClick();
		assertTrue(lastRequest().contains("StockRequest(1,0) []"));
		hexin.findViewById(R.id.vip_bg).performClick();
		assertTrue(lastRequest().contains("StockRequest(1,0) []"));
		logIn("demo", "demo123");
		// The name view shows the session user once the login reply has been processed. After
		// that, the badge sends TradeRequest(0,2800) for an ordinary user.
		await(() -> "demo".equals(name.getText().toString()));
		hexin.findViewById(R.id.vip_bg).performClick();
		assertTrue(lastRequest().contains("TradeRequest(0,2800) []"));
	}

	@Test
	public void vipUserTapOpensTheVipPage() throws Exception
	{
		Hexin hexin = startHome();
		logIn("vip", "vip123");
		await(() -> "vip".equals(((TextView) hexin.findViewById(R.id.navi_title_username)).getText().toString()));

		hexin.findViewById(R.id.vip_bg).performClick();
		// A VIP account's tap sends StockRequest(1,2) instead of the ordinary user's
		// TradeRequest(0,2800).
		assertTrue(lastRequest().contains("StockRequest(1,2) []"));
	}

	@Test
	public void fixedAdAndBannerShowTheirAdsWithImagesAndOpenTheirLinks() throws Exception
	{
		Hexin hexin = startHome();
		FixedAdQs fixed = node(hexin, FixedAdQs.class);
		AdsYunYingQsAd banner = (AdsYunYingQsAd) hexin.findViewById(R.id.ads_yunying);
		// The fixed ad shows two views and the banner ten. Images load later, so they are awaited
		// separately.
		await(() -> FixedAdQs.getAdViews(fixed).size() == 2 && AdsYunYingQsAd.getAdViews(banner).size() == 10);
		await(() -> ((ImageView) FixedAdQs.getAdViews(fixed).get(1).findViewById(R.id.ivImageView)).getDrawable() != null
				&& ((ImageView) AdsYunYingQsAd.getAdViews(banner).get(2)).getDrawable() != null);

		FixedAdQs.getAdViews(fixed).get(0).performClick();
		assertTrue(lastRequest().contains("url=http://127.0.0.1:8602/zone/ipo.html"));
		// Back from the ad's browser page, the banner is still on its first item.
		hexin.goBack();
		assertEquals(0, banner.viewPager.getCurrentItem());
		// Advancing the main looper's clock by four seconds lets the banner's own timer move it
		// exactly one item forward.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
		assertEquals(1, banner.viewPager.getCurrentItem());
		AdsYunYingQsAd.getAdViews(banner).get(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2210, MiddlewareProxy.getCurrentPageId());
	}

	/**
	 * A fresh start (a sandbox of its own, so no picture is cached from the tests before) where the worker fetches every
	 * node's content before the main thread shows any: the banner asks first for the pictures both show.
	 */
	@Test
	@Config(instrumentedPackages = "com.evtanix.android.component.firstpage")
	public void fixedAdShowsThePicturesTheBannerAskedForFirst() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		// The latch is counted down by a task queued now. Waiting on it blocks the test thread
		// without idling the main looper, so the worker's earlier tasks run while no main-thread
		// work does.
		CountDownLatch fetched = new CountDownLatch(1);
		TaskExecutor.getInstance().execute(fetched::countDown);
		fetched.await(10, TimeUnit.SECONDS);
		// Only here is the looper idled, inside await, so the nodes and the fixed ad's views
		// appear after the fetching.
		await(() -> nodes(hexin).size() == 6 && FixedAdQs.getAdViews(node(hexin, FixedAdQs.class)).size() == 2);
		FixedAdQs fixed = node(hexin, FixedAdQs.class);
		await(() -> ((ImageView) FixedAdQs.getAdViews(fixed).get(0).findViewById(R.id.ivImageView)).getDrawable() != null
				&& ((ImageView) FixedAdQs.getAdViews(fixed).get(1).findViewById(R.id.ivImageView)).getDrawable() != null);
	}

	@Test
	public void olderNodeSetFetchesItsConfigAndCachesIt() throws Exception
	{
		Hexin hexin = AppHost.startApp().get();
		// A Boolean array starts out null, so the wait can tell "not called yet" apart from a
		// false flag.
		final Boolean[] updated = new Boolean[1];
		FirstpageConfigManager.getInstance().requestConfig(new NodeConfigListener()
		{
			@Override
			public void notifyNodeConfigDataArrive(boolean flag)
			{
				updated[0] = flag;
			}
		});
		await(() -> updated[0] != null);

		// The listener's flag must be true, and the older manager must then hold two nodes.
		assertTrue(updated[0]);
		assertEquals(2, FirstpageConfigManager.getInstance().getNodes().size());
		File cache = new File(hexin.getCacheDir(), "firstpage/firstpage_nodes.txt");
		await(cache::isFile);
		// Clearing and reloading reads the nodes back from the cache file just written, so getting
		// the same count proves the cache round trip.
		FirstpageConfigManager.getInstance().clearNodes();
		FirstpageConfigManager.getInstance().loadNodes();
		assertEquals(2, FirstpageConfigManager.getInstance().getNodes().size());
	}
}
