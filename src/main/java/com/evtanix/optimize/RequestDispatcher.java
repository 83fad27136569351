/*
 * Maps page and frame ids to layouts in two static tables and opens pages from Request objects.
 * dispatch(Request) handles back and page-0 stock requests first, then finds a layout through the
 * parameter-40 table or the page table and has the host activity show the page on its UI thread.
 * dispatch(GetCacheRequest, ...) runs on the TaskExecutor worker: it serves a cached copy or
 * performs the request, stores a result that can be cached, and reports through a ResponseHandler
 * made from the listener.
 */
package com.evtanix.optimize;

import android.util.SparseIntArray;

import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Opens the page that a request names, on the main thread of the host activity.
 */
public class RequestDispatcher
{
	private static final String TAG = "RequestDispatcher";
	/** Each page's or frame's id and the layout that holds its components. */
	private static final SparseIntArray pageLayouts = new SparseIntArray();
	/** The layouts of a frame's pages that a request names by its parameter 40, over the frame's own. */
	private static final SparseIntArray framePageLayouts = new SparseIntArray();

	/**
	 * Runs once when the class loads. An id put twice keeps its last layout, and an id left out
	 * reads as 0, which dispatch takes to mean no page.
	 */
	static
	{
		pageLayouts.put(2790, R.layout.page_home);
		pageLayouts.put(2210, R.layout.page_stock_detail);
		pageLayouts.put(2205, R.layout.page_stock_detail);
		pageLayouts.put(2225, R.layout.page_stock_detail);
		// The trade frame's id comes from ActionFactory at class load instead of being written as
		// a number here.
		pageLayouts.put(ActionFactory.getTradeFrameId(), R.layout.page_trade_tabs);
		pageLayouts.put(2312, R.layout.page_hangqing_hushen);
		pageLayouts.put(2203, R.layout.page_hangqing_hushen);
		// This is the only entry in framePageLayouts, so a type-40 parameter changes the layout
		// only when it names this id.
		framePageLayouts.put(4059, R.layout.page_hangqing_list);
		for (int neeqPage : new int[] { 2880, 2881, 2882, 2883, 2884, 2887 })
		{
			pageLayouts.put(neeqPage, R.layout.page_hangqing_xinsanban);
		}
		pageLayouts.put(2885, R.layout.page_hangqing_list);
		pageLayouts.put(2201, R.layout.page_hangqing_selfcode);
		pageLayouts.put(2500, R.layout.page_hangqing_selfcode_landscape);
		pageLayouts.put(2602, R.layout.page_weituo_login);
		pageLayouts.put(2250, R.layout.page_weituo_firstpage);
		pageLayouts.put(2015, R.layout.page_weituo_host);
		pageLayouts.put(2647, R.layout.page_weituo_xy_firstpage);
		pageLayouts.put(4036, R.layout.page_weituo_stock_firstpage);
		pageLayouts.put(4035, R.layout.page_me_huafu);
		pageLayouts.put(1722, R.layout.page_feedback);
		pageLayouts.put(2103, R.layout.page_push_message);
		pageLayouts.put(2020, R.layout.page_system_config);
		pageLayouts.put(2804, R.layout.page_common_browser);
		pageLayouts.put(2805, R.layout.page_common_browser);
		pageLayouts.put(6008, R.layout.page_common_browser);
		pageLayouts.put(2799, R.layout.page_common_browser);
		pageLayouts.put(5004, R.layout.page_common_browser);
		pageLayouts.put(3708, R.layout.page_ad_browser);
		pageLayouts.put(6007, R.layout.page_ad_browser);
		pageLayouts.put(3842, R.layout.page_shvote_password);
		pageLayouts.put(3843, R.layout.page_shvote_gddh);
		pageLayouts.put(3844, R.layout.page_shvote_ktpya);
		pageLayouts.put(3845, R.layout.page_shvote_vote);
		pageLayouts.put(3846, R.layout.page_shvote_rzrq_vote);
		pageLayouts.put(3847, R.layout.page_shvote_tpcx);
		pageLayouts.put(3849, R.layout.page_shvote_statistics);
		pageLayouts.put(3860, R.layout.page_shvote_result);
		pageLayouts.put(3861, R.layout.page_shvote_result_details);
		pageLayouts.put(3841, R.layout.page_sz_vote_query);
		pageLayouts.put(2605, R.layout.page_weituo_chicang);
		pageLayouts.put(2683, R.layout.page_weituo_chedan);
		pageLayouts.put(2682, R.layout.page_weituo_buy);
		pageLayouts.put(2604, R.layout.page_weituo_sale);
		pageLayouts.put(3330, R.layout.page_hkstock_firstpage);
		pageLayouts.put(3331, R.layout.page_hkstock_query);
		pageLayouts.put(3332, R.layout.page_hkstock_withdrawals_old);
		pageLayouts.put(3333, R.layout.page_hkstock_withdrawals);
		for (int hkToday : new int[] { 3334, 3335, 3336 })
		{
			pageLayouts.put(hkToday, R.layout.page_hkstock_list_today);
		}
		pageLayouts.put(3337, R.layout.page_hkstock_list);
		pageLayouts.put(3338, R.layout.page_hkstock_list);
		pageLayouts.put(3339, R.layout.page_hkstock_edu);
		pageLayouts.put(3340, R.layout.page_hkstock_edu_new);
		pageLayouts.put(3343, R.layout.page_hkstock_tpsb);
		pageLayouts.put(3341, R.layout.page_hkstock_mark);
		pageLayouts.put(3342, R.layout.page_hkstock_tp_query);
		pageLayouts.put(3344, R.layout.page_hkstock_permission);
		pageLayouts.put(3345, R.layout.page_ggt_permission_open);
		pageLayouts.put(3346, R.layout.page_ggt_agreement);
		pageLayouts.put(3347, R.layout.page_ggt_html_test);
		pageLayouts.put(3348, R.layout.page_ggt_behaviour_declare);
		pageLayouts.put(3349, R.layout.page_hkstock_description);
		pageLayouts.put(2699, R.layout.page_rzrq_edtz);
		pageLayouts.put(2678, R.layout.page_rzrq_dbp);
		pageLayouts.put(2672, R.layout.page_rzrq_debt_query);
		pageLayouts.put(3641, R.layout.page_otc_firstpage);
		pageLayouts.put(3655, R.layout.page_otc_firstpage);
		pageLayouts.put(3657, R.layout.page_otc_rg);
		pageLayouts.put(3658, R.layout.page_otc_rg_fgd);
		pageLayouts.put(3648, R.layout.page_otc_kh_new);
		pageLayouts.put(3651, R.layout.page_otc_kh);
		pageLayouts.put(3650, R.layout.page_otc_jyjl);
		pageLayouts.put(5100, R.layout.page_firstpage_xinan);
		pageLayouts.put(5101, R.layout.page_khfw_xinan);
		pageLayouts.put(5102, R.layout.page_firstpage_hengtai);
		pageLayouts.put(2710, R.layout.page_common_browser);
		pageLayouts.put(5103, R.layout.page_networkhall);
		pageLayouts.put(3752, R.layout.page_firstpage_httg);
		pageLayouts.put(5104, R.layout.page_todaydeal_hongyuan);
		pageLayouts.put(5105, R.layout.page_gupiao_tianfeng);
		pageLayouts.put(2698, R.layout.page_weituo_query_menu);
		pageLayouts.put(2611, R.layout.page_weituo_lscj_query);
		pageLayouts.put(3130, R.layout.page_jjphyw_query);
		pageLayouts.put(6000, R.layout.page_protocol);
		pageLayouts.put(3031, R.layout.page_sms_verify);
	}

	/**
	 * SparseIntArray.get returns 0 for an unknown id, so 0 means no layout.
	 */
	public static int getPageLayout(int pageId)
	{
		return pageLayouts.get(pageId);
	}

	/** The layout of the page a request opens: the frame's page that its parameter 40 names, or the frame's. */
	static int getPageLayout(Request request)
	{
		// Parameters are checked in list order, and the first type-40 Integer value that
		// framePageLayouts knows wins. A type-40 parameter with an unknown value is skipped, and
		// the page id is used instead.
		for (RuntimeParam param : request.getParams())
		{
			if (param.getType() == 40 && param.getValue() instanceof Integer
					&& framePageLayouts.get((Integer) param.getValue()) != 0)
			{
				return framePageLayouts.get((Integer) param.getValue());
			}
		}
		// getPageId gives the target id when one is set, otherwise the request's own id. For
		// example, a request for 2885 with no target and no type-40 parameter gets
		// page_hangqing_list.
		return getPageLayout(request.getPageId());
	}

	public static void dispatch(final Request request)
	{
		final Hexin hexin = MiddlewareProxy.getHexinActivity();
		Logger.debug(TAG, "open " + request);
		// Back and a StockRequest with page 0 need no layout, so they are handled before the
		// lookup. Without an activity they go on to the lookup and end in the no-page warning
		// below.
		if (hexin != null && (request.getPageId() == Request.BACK
				|| request instanceof StockRequest && request.getPageId() == 0))
		{
			hexin.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// Any page id other than back here can only belong to the page-0 StockRequest,
					// which is handed to openLogin.
					if (request.getPageId() == Request.BACK)
					{
						hexin.goBack();
					}
					else
					{
						hexin.openLogin(request);
					}
				}
			});
			return;
		}
		// The layout is found on the caller's thread before posting, so the posted runnable only
		// shows the page.
		final int layout = getPageLayout(request);
		// A zero layout means neither table knows the page, so nothing opens and only a warning is
		// logged.
		if (hexin == null || layout == 0)
		{
			Logger.warn(TAG, "no page for " + request);
			return;
		}
		hexin.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// The page id (the target id when set) goes with the layout found from the
				// parameters, so a parameter-40 layout is shown under the request's own page id.
				hexin.showPage(request.getPageId(), layout, request.getParams());
			}
		});
	}

	/**
	 * Runs a cached GET on the TaskExecutor's worker. A fresh copy in the request's cache (memory,
	 * then disk, as its cache settings ask) is served without asking the server; otherwise the
	 * server is asked, and a 200 response with a positive Cache-Control max-age is stored for that
	 * long. The listener is called on the main thread.
	 */
	public static void dispatch(final GetCacheRequest request, ResponseListener listener)
	{
		// The cache config is built once on the caller's thread and then used by the worker task.
		final CacheConfig cache = request.cacheConfig.build();
		// The handler is set before the task is queued, because the worker reports every outcome
		// through it.
		request.responseHandler = new ResponseHandler(listener);
		TaskExecutor.getInstance().execute(new Runnable()
		{
			@Override
			public void run()
			{
				// A non-null entry is answered as a 200 with true as the third argument, and the
				// server is not asked.
				CacheEntry cached = cache.read(request.getUrl());
				if (cached != null)
				{
					request.responseHandler.sendSuccess(200, cached.getData(), true);
					return;
				}
				// perform returns code -1 instead of throwing on an I/O failure, and any
				// unsuccessful result is reported as a failure with its code.
				HttpResult<String> result = request.perform();
				if (!result.isSuccessful())
				{
					request.responseHandler.sendFailure(result.getCode());
					return;
				}
				// When fromResult returns null nothing is stored, but the body is still delivered
				// below.
				CacheEntry entry = CacheEntry.fromResult(request.getUrl(), result);
				if (entry != null)
				{
					cache.write(entry);
				}
				// This server reply passes false as the third argument, where the cached reply
				// above passes true.
				request.responseHandler.sendSuccess(result.getCode(), result.getBody(), false);
			}
		});
	}
}
