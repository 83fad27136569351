/*
 * Holds, in static fields, the stores, providers and UI callbacks handed over by init, and gives
 * the rest of the app one place to reach them and the CommunicationService singleton. Most methods
 * look up CommunicationService.getInstance() or a stored field and, when it is absent, do nothing
 * or return null, -1, false or a fallback value, so callers may run before init or after release.
 * init must run first: it stores the collaborators, registers page titles from resources and
 * queues an InitTask. release clears many fields again but leaves stockProvider, settingsStore,
 * sharedStore, qsService and dataManager set. Request helpers build newline-separated key=value
 * bodies for the service, and the jump handlers turn pending callbacks into RequestFrame or
 * TradeRequest objects sent through sendRequestInfo.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.FontSettingLayout;
import com.evtanix.android.supprtthirdqs.aidl.IQSCommunicationService;
import com.evtanix.app.QsConfigManager;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.JumpFromOtherAppReceiver;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Vector;

public class MiddlewareProxy
{
	/**
	 * getAppVersion starts its result from this value and returns it alone when the package lookup
	 * fails.
	 */
	public static final String DEFAULT_VERSION_CODE = "";
	/**
	 * getAppVersion compares the lowercased first character of the version name with this value
	 * and drops that character on a match.
	 */
	public static final String DEFAULT_DEVICE_ID_PREFIX = "";
	private static PageJumpListener pageJumpListener;
	/**
	 * Per-user state: pending stock, session id, flags, a string cache map and one stock list per
	 * page mode. The setters in this class skip their write when it is null.
	 */
	private static HgtStockInfo userConfig;
	private static SettingsStore settingsStore;
	private static SharedStore sharedStore;
	private static PageHost pageHost;
	private static PageHelper pageHelper;
	/**
	 * Set by init from DataManager.getInstance(); public, so other code reads it directly instead
	 * of through a getter.
	 */
	public static DataManager dataManager;
	/**
	 * Created once with the class and, unlike the collaborators handed to init, never cleared by
	 * release.
	 */
	private static final ActionLogger actionLogger = new ActionLogger();
	private static PageRegistry pageRegistry;
	private static TabListener tabListener;
	static DbProvider dbProvider;
	private static CacheStore cacheStore;
	private static UserStockStore userStore;
	private static StockProvider stockProvider;
	private static String deviceInfo;
	private static TradeState tradeState;
	private static IQSCommunicationService qsService;
	/**
	 * Written and read only through setTabSwitched and isTabSwitched.
	 */
	private static boolean tabSwitched;
	/**
	 * Set through setInited; resetService sets it to true whether or not a service exists.
	 */
	private static boolean inited;
	/**
	 * Lookup table for getIdByIndex; indexes outside its bounds give 0 there.
	 */
	private static final int[] idTable = new int[] { };
	/**
	 * RED, GREEN, RED_BG and GRAY_BG are keys into suffixMap, read through getCachedTitle.
	 */
	private static final int RED = 16;
	private static final int GREEN = 32;
	private static final int RED_BG = 48;
	private static final int GRAY_BG = 64;
	/**
	 * Filled by the static block below, so it is complete before any getCachedTitle call.
	 */
	private static final HashMap<Integer, String> suffixMap;
	/**
	 * Selects which of userConfig's three stock lists getCurrentTab and setCurrentTab use; as a
	 * static int it starts at 0, which is PAGE_MODE_MEMORY.
	 */
	private static int pageMode;
	public static final int PAGE_MODE_MEMORY = 0;
	public static final int PAGE_MODE_EQNODE = 1;
	public static final int PAGE_MODE_SPLITE = 2;
	/**
	 * Both keys are passed to SpUtil.putLong by onLoginRecord.
	 */
	public static final String KEY_LOGIN_SHOW_TIME = "login_show_time";
	public static final String KEY_LOGIN_RECORD_STATE = "_sp_login_record_state";

	/**
	 * Parameters that share a field's name shadow it, so those fields are written through the
	 * class name. The field sharedStore is not the parameter of that name but a new SharedStore
	 * built from the page helper.
	 */
	public static void init(PageHelper _pageHelper, PageRegistry _pageRegistry,
			PageHost callback, SharedDataStore sharedStore,
			DataStore dataStore, StockStore stockStore,
			PageJumpListener jumpListener, HgtStockInfo tempStore, LocalStore localStore,
			TabListener tabListener, DbProvider dbProvider, StockProvider stockProvider, UserStockStore globalStore,
			SettingsStore settingsStore, CacheStore cacheStore)
	{
		pageHelper = _pageHelper;
		pageRegistry = _pageRegistry;
		pageHost = callback;
		pageJumpListener = jumpListener;
		userConfig = tempStore;
		MiddlewareProxy.tabListener = tabListener;
		MiddlewareProxy.dbProvider = dbProvider;
		MiddlewareProxy.stockProvider = stockProvider;
		MiddlewareProxy.sharedStore = new SharedStore(_pageHelper);
		MiddlewareProxy.userStore = globalStore;
		MiddlewareProxy.settingsStore = settingsStore;
		MiddlewareProxy.cacheStore = cacheStore;
		// register the page titles from resources
		int[] eqnodePageIds = pageHost.getActivity().getResources()
			.getIntArray(R.array.eqnode_qs_page_id);
		String[] eqnodePageTitles = pageHost.getActivity().getResources()
			.getStringArray(R.array.eqnode_qs_page_title);
		// The id and title arrays are parallel: titles are read by the index of each id, so the
		// title array must be at least as long or the loop throws ArrayIndexOutOfBoundsException.
		// pageHost must already be set with an activity, since both arrays come from its
		// resources.
		for (int i = 0; i < eqnodePageIds.length; ++i)
			pageRegistry.registerPage(eqnodePageIds[i], eqnodePageTitles[i]);
		dataManager = DataManager.getInstance();
		// Queued last, after every field above is assigned, so whatever InitTask reads through
		// this class is already in place when it runs.
		TaskExecutor.getInstance().execute(new InitTask());
	}

	/**
	 * Replaces only the host; every other collaborator stays as init set it.
	 */
	public static void setPageHost(PageHost host)
	{
		pageHost = host;
	}

	/**
	 * Drops the collaborators passed to init so they can be collected. cacheStore is the only one
	 * given its own release() call first, and the null check lets release run twice or before
	 * init.
	 */
	public static void release() {
        pageHelper = null;
		pageRegistry = null;
		pageHost = null;
		pageJumpListener = null;
		userConfig = null;
		tabListener = null;
		dbProvider = null;
		userStore = null;
        if(cacheStore != null)
		{
			cacheStore.release();
		}
		cacheStore = null;
    }

	/**
	 * Each wrapper below fetches the CommunicationService singleton on every call instead of
	 * keeping it, and drops the command without any error when no instance exists yet.
	 */
	public static void sendCommand(int prefix, int middle, int suffix, String desc)
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
			handler.sendCommand(prefix, middle, suffix, desc);
	}

	/**
	 * Same as the four-argument form but with no description text.
	 */
	public static void sendCommand(int prefix, int middle, int suffix)
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.sendCommand(prefix, middle, suffix);
		}
	}

	/**
	 * pauseService and resumeService only forward to the service and are skipped when it is
	 * absent.
	 */
	public static void pauseService() {
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.pause();
		}
	}

	public static void resumeService()
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.resume();
		}
	}

	/**
	 * sendPacket and sendPacketFlagged take the same arguments and differ only in which service
	 * method they call.
	 */
	public static void sendPacket(int prefix, int middle, int suffix, String desc)
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.sendPacket(prefix, middle, suffix, desc);
		}
	}

	public static void sendPacketFlagged(int prefix, int middle, int suffix, String desc)
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.sendPacketFlagged(prefix, middle, suffix, desc);
		}
	}

	/**
	 * Forwards with id 0; setForegroundWithId is the form that lets the caller choose the id.
	 */
	public static void setForeground(boolean flag)
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.setForeground(flag, 0);
		}
	}

	public static void setForegroundWithId(boolean flag, int id)
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.setForeground(flag, id);
		}
	}

	/**
	 * Shortcut for sendRequestFlags with both flags false, which in turn sends with normal set to
	 * true.
	 */
	public static void sendRequest(int frameId, int pageId, int instanceId, String data)
	{
		sendRequestFlags(frameId, pageId, instanceId, data, false, false);
	}

	/**
	 * Builds a client that is not bound to the UI thread, keeps void callbacks off and connects
	 * immediately; the request has already been sent when the client is returned.
	 */
	public static BaseRequestClient requestWithCallback(int sub, int action, int reqId,
			String params, RequestListener callback, boolean useCache)
	{
		return createAndRequest(sub, action, reqId, params,
				callback, useCache, false, false, true);
	}

	/**
	 * The RequestClient constructor takes useCache before paramLen, unlike this method's parameter
	 * order. The listener is set before request() so a reply that arrives at once still finds it;
	 * the returned client lets the caller keep or cancel it.
	 */
	public static BaseRequestClient createAndRequest(int reqType, int subType, int paramLen,
			String paramData, RequestListener listener, boolean useCache, boolean isUiThread,
			boolean voidCallback, boolean connectImmediately)
	{
		BaseRequestClient request = new RequestClient(reqType, subType,
				useCache, paramLen, paramData, isUiThread, voidCallback,
				connectImmediately);

		request.setListener(listener);

		request.request();
		return request;
	}

	/**
	 * Sends with both trailing service flags false; the caller cannot change them here.
	 */
	public static void sendCommandWithIds(int prefix, int action, int id, int q1,
										  String kind) {
        CommunicationService handler = CommunicationService.getInstance();
        if (handler != null) {
            handler.sendRequest(prefix, action, id, q1, kind, false, false);
        }
    }

	/**
	 * Fixes normal to true; sendRequestFull is the only path that lets a caller pass false.
	 */
	public static void sendRequestFlags(final int enterFlag, final int id, final int reqId,
			final String params, final boolean onflag, final boolean username) {
		sendRequestFull(enterFlag, id, reqId, params, onflag, username, true);
	}

	/**
	 * Every request sent this way carries 0x10000 as the fourth argument; callers cannot choose
	 * that value.
	 */
	public static void sendRequestFull(
			final int enterFlag, final int id, final int reqId,
			final String params, final boolean onflag, final boolean username,
			final boolean normal) {
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null) {
			handler.sendRequest(enterFlag, id, reqId, 0x10000, params,
					onflag, username, normal);
		}
	}

	/**
	 * Forwards the byte range unchanged; offset and length must fit data, as nothing here checks
	 * them.
	 */
	public static void sendBytes(int prefix, int middle, int suffix, byte[] data, int offset,
			int length, boolean paid, boolean ad, boolean reg) {
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.sendBytes(prefix, middle, suffix, data, offset, length, paid, ad, reg);
		}
	}

	/**
	 * sendBytesWithType and sendBytesAlt take the same arguments and differ only in which service
	 * method receives them.
	 */
	public static void sendBytesWithType(int reqId, int subId, int wait, byte[] buffer,
			int verbose, int count, boolean pushMode, boolean binary, boolean sync,
			int retry) {
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null) {
			handler.sendBytes(reqId, subId, wait, buffer, verbose, count,
					pushMode, binary, sync, retry);
		}
	}

	public static void sendBytesAlt(int reqId, int subId, int wait, byte[] buffer,
			int verbose, int count, boolean pushMode, boolean binary, boolean sync,
			int retry) {
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null) {
			handler.sendBytesAlt(reqId, subId, wait, buffer, verbose, count,
					pushMode, binary, sync, retry);
		}
	}

	/**
	 * Forwards a flush to the service when one exists.
	 */
	public static void flushService()
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null) {
			handler.flush();
		}
	}

	/**
	 * Passes the application state to the service; getApplicationState reads the copy held by the
	 * application object.
	 */
	public static void sendAppState(AppState appState)
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.sendAppState(appState);
		}
	}

	public static void sendIntCommand(int reqId)
	{
		CommunicationService handler = CommunicationService.getInstance();
		if (handler != null)
		{
			handler.sendIntCommand(reqId);
		}
	}

	/**
	 * Unlike sendRequestFull, this form sends the caller's subId instead of a fixed value.
	 */
	public static void sendCommandFlag(int zeroCount, int start, int requestId, int subId, String token, boolean async)
	{
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)
		{
			service.sendRequest(zeroCount, start, requestId, subId, token, async);
		}
	}

	public static void clearCommands()
	{
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)
		{
			service.clearCommands();
		}
	}

	/**
	 * Parses a session id from a server response; on success the id goes both into userConfig in
	 * memory and into SpUtil storage with the service as context, so getUserSid can recover it
	 * later. A null, empty or unparsable response changes nothing.
	 */
	public static void getSessionText(String response)
	{
		if(response == null || "".equals(response))
		{
			return;
		}
		String retArray = TradeStatus.parseSid(response);
		if(retArray != null)
		{
            Logger.d("MiddlewareProxy", "MiddlewareProxy_saveUserSidToLocal");
            if(userConfig != null)
			{
				userConfig.setUserSid(retArray);
			}
			CommunicationService serviceRef = CommunicationService.getInstance();
			if(serviceRef != null)
			{
				SpUtil.putString(serviceRef, "",
						"", retArray);
			}
		}
	}

	/**
	 * Memory first, then the SpUtil copy; a stored value found there is put back into userConfig
	 * so later calls skip the storage read. Returns null when neither has one or when the service
	 * is absent.
	 */
	public static String getUserSid()
	{
		String result = null;
		if(userConfig != null)
		{
			result = userConfig.getUserSid();
		}
		if(result == null )
		{
			CommunicationService serviceRef = CommunicationService.getInstance();
			if(serviceRef != null){
				result = SpUtil.getString(serviceRef, "", "");
				if(result != null && userConfig != null)
				{
					userConfig.setUserSid(result);
				}
			}
		}
		return result;
	}
	/**
	 * Sends only when isSameStock says yes, which is false whenever userStore is null. On refusal
	 * the pending name, code and market in userConfig are reset and false returned; on success
	 * code and market become pending and a reqctrl=1402 request goes out with page id -1.
	 */
	public static boolean requestStockDetail(int frameId, int requestId, String code,
			String market) {
		boolean result = true;
        if (code == null || !isSameStock(code, market)) {
            if (userConfig != null) {
                userConfig.setPendingStockName("");
                userConfig.setPendingStockCode("");
                userConfig.setPendingMarket("");
            }
            result = false;
        } else {
            if (userConfig != null) {
                userConfig.setPendingStockName("");
                userConfig.setPendingStockCode(code);
                userConfig.setPendingMarket(market);
            }
            // The body has three newline-separated lines: for code 600000 in market 17 it reads
            // reqctrl=1402, stockcode=600000 and marketcode=17, with onflag true.
            sendRequestFlags(frameId, -1, requestId, "reqctrl=1402"
                    + "\n" + "stockcode=" + code + "\n" + "marketcode=" + market, true, false);
        }
        return result;
    }
	/**
	 * Sends a reqctrl=1401 request only when the code is non-null and isSameStock returns false;
	 * that path also records subIdentifier as the pending stock name. The other path resets the
	 * pending fields and returns false.
	 */
	public static boolean requestStockOrder(int startId, int recordKey, String tempValue,
			String subIdentifier, String regionIdentifier) {
		boolean result = true;
		if(tempValue == null || isSameStock(tempValue, regionIdentifier ))
		{
			if(userConfig != null)
			{
				userConfig.setPendingStockName("");
				userConfig.setPendingStockCode("");
				userConfig.setPendingMarket("");
			}
			result = false;
		}
		else
		{
			if(userConfig != null)
			{
				userConfig.setPendingStockName(subIdentifier);
				userConfig.setPendingStockCode(tempValue);
				userConfig.setPendingMarket(regionIdentifier);
			}
			sendRequestFlags(startId, -1, recordKey,  "reqctrl=1401" +"\n"
					+ "stockcode=" + tempValue
					+ "\n" + "marketcode="
					+ regionIdentifier, true, false);
		}
		return result;
	}

	/**
	 * Clears the trade lock and marks the tab state ready, writing each only when it differs, then
	 * asks the AccountManager of the host activity to refresh.
	 */
	public static void refreshTabState() {
		if(userConfig != null )
		{
			if(userConfig.isTradeLocked())
			{
				userConfig.setTradeLocked(false);
			}
			if(!userConfig.isTabStateReady())
			{
				userConfig.setTabStateReady(true);
			}
		}
		if(pageHost != null)
		{
			AccountManager.getInstance(pageHost.getActivity()).refresh();
		}
	}
	/**
	 * Returns -1 when there is no dbProvider; addSameCodeRecord passes this status on to
	 * saveDbRows.
	 */
	public static int getServiceStatus() {
		return dbProvider == null ? -1 : dbProvider.getStatus();
	}
	/**
	 * Returns null unless a host exists and its activity is a Hexin, so callers must check before
	 * use.
	 */
	public static Hexin getHexinActivity() {
		PageHost host = getPageHostRef();
		if (host == null || host.getActivity() == null
				|| !(host.getActivity() instanceof Hexin))
			return null;
		return (Hexin) host.getActivity();
	}
	public static PageInfo getPageInfo(int requestId, int pageId)
	{
		return stockProvider != null ? stockProvider.getPageInfo(requestId, pageId) : null;
	}
	/**
	 * stock must be non-null when a cacheStore exists, because its code and market are read
	 * without a check.
	 */
	public static String getStockCache(StockInfo stock)
	{
		return cacheStore != null ?
				cacheStore.query(stock.code, stock.market) : null;
	}

	public static String getSessionValue(String key)
	{
		return cacheStore != null ?
				cacheStore.getSessionValue(key) : null;
	}

	/**
	 * Writes into the userConfig map that getCachedString reads first.
	 */
	public static void putStringCache(String key, String value) {
		if(userConfig != null)
		{
			userConfig.getCacheMap().put(key , value);
		}
	}

	/**
	 * Looks in userConfig's map first; a missing entry or the placeholder "--" falls through to
	 * cacheStore.getMarket. For example, if the map holds "--" under 600000, the cacheStore answer
	 * is returned, which may itself be null. Null or empty keys return null at once.
	 */
	@Deprecated
	public static String getCachedString(String key) {
		String v = null;
		if(key == null || "".equals(key))
		{
			return v;
		}
		if(userConfig != null)
		{
			v = (String) userConfig.getCacheMap().get(key);
		}
		if((v == null || "--".equals(v)) && cacheStore != null)
		{
			v = cacheStore.getMarket(key);
		}
		return v;
	}
	/**
	 * Joins code and default market and, if the joined text ends with an entry of the filter
	 * resource, returns the market code at the same index of the parallel resource; otherwise
	 * falls back to getCachedString(code). For example, code 000001 with market 16 gives 00000116,
	 * which matches a filter entry of 00000116 or any suffix of it. pageHost must be set.
	 */
	public static String getMarketCode(String code, String defaultMarketCode) {
		String codeMarket = code + defaultMarketCode;
		String codeFilters[] = pageHost.getActivity().getResources().getStringArray(R.array.weituo_chicang_same_code_filter);
		String marketCodes[] = pageHost.getActivity().getResources().getStringArray(R.array.weituo_chicang_same_code_marketcode);
		String resultCode = "";
		boolean bIn = false;
		for(int i = 0 ; i < codeFilters.length; i++) {
			if(codeMarket.endsWith(codeFilters[i])) {
				resultCode = marketCodes[i];
				bIn = true;
				break;
			}
		}
		if(!bIn) {
			resultCode = getCachedString(code);
		}
		return resultCode;
	}

	/**
	 * Exact match against the same-codes resource array; needs pageHost, like getMarketCode.
	 */
	public static boolean isSameCodeFilter(String codeMarket) {
		boolean bV = false;
		String codeFilters[] = pageHost.getActivity().getResources().getStringArray(R.array.weituo_chicang_same_codes);
		for(String query : codeFilters) {
			if(query.equals(codeMarket)) 
			{
				bV = true;
				break;
			}
		}
		return bV;
	}

	/**
	 * Cache first; only a cache miss consults dbProvider, and a non-empty database answer is
	 * written into stock.market and saved into cacheStore so the next call hits the cache. Returns
	 * null when neither source knows the stock.
	 */
	public static String resolveStockMarket(StockInfo stock) {
		StockInfo queryStock = null;
		String result = null;
		if (cacheStore != null)
		{
			queryStock = cacheStore.findStock(stock);
			if (queryStock != null)
				result = queryStock.market;
		}
		// not cached: look it up in the database and cache it
		if (queryStock == null)
		{
			if (dbProvider != null)
				result = dbProvider.queryMarket(stock);
			if (result != null && !TextUtils.isEmpty(result)) {
				stock.market = result;
				cacheStore.saveStock(stock);
			}
		}
		return result;
	}

	/**
	 * Adds and saves in the cache at once, then queues a SaveStockTask for the persistent copy;
	 * null or invalid infos are ignored entirely.
	 */
	public static void saveStockRecord(StockInfo info) {
		if(info != null && TextUtil.isStockValid(info))
		{
			if(cacheStore != null )
			{
				cacheStore.addStock(info);
				cacheStore.saveStock(info);
			}
			TaskExecutor.getInstance().execute(new SaveStockTask(info));
		}
	}

	/**
	 * Whether the market code is HKEX.
	 * @param marketCode
	 * @return true if it is, false otherwise
	 */
	public static boolean isHkexMarket(String marketCode)
	{
		if(marketCode == null || "".equals(marketCode))
		{
			return false;
		}
		return "HKEX".equals(marketCode);
	}

	/**
	 * True only when the trimmed text parses to 177 or 178. Null, empty or non-numeric input
	 * returns false, and a parse failure such as a value beyond int range is caught and also gives
	 * false.
	 */
	public static boolean isSpecialCode(String stockCode)
	{
		boolean result = false;
		if(stockCode == null || "".equals(stockCode) || !TextUtil.isNumeric(stockCode.trim()))
		{
			return result;
		}
		try {
			int code = Integer.parseInt(stockCode.trim());
			if(code == 177 || code == 178)
			{
				result = true;
			}
		}catch (Exception e)
		{

		}
		return result;
	}

	/**
	 * Guards with TextUtils.isEmpty before delegating; the result matches isHkexMarket for every
	 * input.
	 */
	public static boolean isHkexNonEmpty(String market)
	{
		if(TextUtils.isEmpty(market))
		{
			return false;
		}
		return isHkexMarket(market);
	}

	public static boolean isEmptyString(String value)
	{
		if(value == null || "".equals(value))
		{
			return false;
		}
		return "".equals(value);
	}

	/**
	 * True for seven fixed codes. Unlike isSpecialCode, the numeric check runs on the untrimmed
	 * text while the parse trims; getMarketType maps a match here to type 1.
	 */
	public static boolean isFuturesCode(String stockCode)
	{
		boolean result = false;
		if(stockCode == null ||"".equals(stockCode) || !TextUtil.isNumeric(stockCode))
		{
			return result;
		}
		try {
			int code = Integer.parseInt(stockCode.trim());
			switch (code){
				case 169:
				case 170:
				case 171:
				case 185:
				case 186:
				case 188:
				case 189:
					result = true;
					break;
			}
		}catch (Exception e)
		{

		}
		return result;
	}

	public static boolean isMarketOpenA()
	{
		return ConfigValues.get(43) == ConfigValues.get(626);
	}

	public static boolean isMarketOpenB()
	{
		return ConfigValues.get(43) == ConfigValues.get(629);
	}
	/**
	 * True only when the stored is_support_gmg setting equals 10000; settingsStore must be set, as
	 * its reference is used without a check.
	 */
	public static boolean isGmgSupported() {
		return getSettingsStoreRef().getInt("is_support_gmg", 0) == 10000;
	}

	/**
	 * Removes the key from cacheStore, which getSessionValue reads.
	 */
	public static void clearSessionValue(String key)
	{
		if(cacheStore != null)
		{
			cacheStore.remove(key);
		}
	}

	/**
	 * When the cache already knows the stock, codes listed in the same-codes resource are skipped
	 * and the others go to dbProvider.addSameCode if the switch is enabled. When the cache has
	 * nothing, one row with columns code, name, pinyin, market and market_order is written through
	 * saveDbRows along with the current service status.
	 */
	public static void addSameCodeRecord(StockInfo stockInfo) {
		if (stockInfo == null || stockInfo.code == null) {
			return;
		}
		String v = getStockCache(stockInfo);
		if (v != null) {
			String[] filter = HexinApplication.getInstance().getResources().getStringArray(R.array.weituo_chicang_same_codes);
			for (String code : filter) {
				if (code.equals(stockInfo.code)) {
					return;
				}
			}
			if (dbProvider != null && SameCodeSwitch.isEnabled()) {
				dbProvider.addSameCode(stockInfo.code, stockInfo.name, stockInfo.market,
						stockInfo.pinyin, stockInfo.marketOrder);
			}
		} else {
			int SerStatus = getServiceStatus();
			StockInfo info = stockInfo;
			String[] colNames = new String[]{"",
					"code", "name", "pinyin", "market", "market_order"};
			// The first column of the row is a "+" marker; the rest follow colNames in order, with
			// marketOrder turned into text.
			String[][] valueRows = new String[][]{{
					"+", info.code, info.name, info.pinyin,
					info.market, String.valueOf(info.marketOrder)}};
			saveDbRows(0L, "",
					colNames, valueRows,
					SerStatus);
		}
	}
	/**
	 * The cursor getters all return null without a dbProvider, so callers must check before
	 * reading and close the cursor they receive.
	 */
	public static Cursor getCursorById(int id)
	{
		return dbProvider != null ?
				dbProvider.queryById(id) : null;
	}
	public static Cursor getCursorByIndex(int anInt)
	{
		return dbProvider != null ?
				dbProvider.queryById(anInt) : null;
	}
	public static Cursor getCursorByType(int type)
	{
		return dbProvider != null ?
				dbProvider.queryByType(type) : null;
	}
	public static Cursor getCursorByName(String key)
	{
		return dbProvider != null ?
				dbProvider.queryByName(key) : null;
	}
	/**
	 * Falls back to a constant string rather than null when dbProvider is absent.
	 */
	public static String queryDbValue(String key, String value)
	{
		return dbProvider != null ?
				dbProvider.queryValue(key, value) : "";
	}
	/**
	 * Adapters are notified even when dbProvider is null, so lists redraw from whatever they hold.
	 * BaseAdapter.notifyDataSetChanged belongs on the UI thread, so this should be called from
	 * there.
	 */
	public static void updateDbRecord(StockInfo stockInfo)
	{
		if(dbProvider != null)
		{
			dbProvider.updateStock(stockInfo);
		}
		for (android.widget.BaseAdapter adapter : adapterObservers)
		{
			adapter.notifyDataSetChanged();
		}
	}

	/** Lists shown from the stock records, redrawn when a record changes. */
	private static final java.util.List<android.widget.BaseAdapter> adapterObservers = new java.util.concurrent.CopyOnWriteArrayList<android.widget.BaseAdapter>();

	/**
	 * Ignores null and duplicates, so an adapter added twice is notified once. The copy-on-write
	 * list lets updateDbRecord iterate while another thread adds or removes.
	 */
	public static void addAdapterObserver(android.widget.BaseAdapter adapter)
	{
		if (adapter != null && !adapterObservers.contains(adapter))
		{
			adapterObservers.add(adapter);
		}
	}

	/**
	 * Removing an adapter that was never added changes nothing.
	 */
	public static void removeAdapterObserver(android.widget.BaseAdapter adapter)
	{
		adapterObservers.remove(adapter);
	}
	public static void clearDbCache()
	{
		if(dbProvider != null)
		{
			dbProvider.clearCache();
		}
	}

	/** Runs a query on the stock database; null when there is none. */
	public static Cursor rawQuery(String sql)
	{
		return dbProvider != null ? dbProvider.rawQuery(sql) : null;
	}

	/** Marks that the user asked for the data on screen to be fetched again. */
	public static void setRefreshFlag(boolean refresh)
	{
		if (userConfig != null)
		{
			userConfig.setFlag("refresh", refresh);
		}
	}

	/**
	 * Returns false whenever userStore is null, which makes requestStockDetail refuse the request.
	 */
	public static boolean isSameStock(String newStockCode, String marketCode) {
		return userStore != null ?
				userStore.isSameStock(newStockCode, marketCode) : false;
	}
	public static void saveStockList(String[] codeList, String[] market, String[] TempList)
	{
		if(userStore != null)
		{
			userStore.saveStockList(codeList,  market, TempList);
		}
	}
	/**
	 * Passes everything through unchanged; each inner array of values is matched by position to
	 * the column names.
	 */
	public static void saveDbRows(long userId, String namespace, String[] systempropnames, String[][] systempropvalues, int systempropnumber)
	{
		if(dbProvider != null)
		{
			dbProvider.saveRows(userId, namespace, systempropnames,
					systempropvalues, systempropnumber);
		}
	}
	/**
	 * buildQueryString treats row 0 as stock codes and row 1 as market codes.
	 */
	public static String[][] getStockTable() {
		return userStore != null ? userStore.getStockTable() : (String[][])null;
	}
	/**
	 * Unlike the other userStore helpers, creates a new UserStockStore when none is set; that
	 * store then also becomes what getUserStore returns.
	 */
	public static Vector<StockRowData> getUserStockList(){
		if(userStore == null)
		{
			userStore = new UserStockStore();
		}
		return userStore.getStockList();
	}

	public static UserStockStore getUserStore(){
		return userStore;
	}

	public static void saveUserStock(String stockCode, String market, String time) {
		if(userStore != null)
		{
			userStore.saveStock(stockCode, market,time);
		}
	}

	/**
	 * Returns null for a null or invalid stock or without a cacheStore, before any lookup.
	 */
	public static StockInfo findStockRecord(StockInfo stockInfo)
	{
		StockInfo info = stockInfo;
		return info != null && info.isValid()
				&& cacheStore != null ?
				cacheStore.lookupStock(stockInfo) : null;
	}

	public static void removeUserStock(String stockCode, String marketCode) {
		if(userStore != null)
		{
			userStore.removeStock(stockCode, marketCode);
		}
	}
	/**
	 * Bounds-checked; any index outside idTable gives 0 rather than throwing.
	 */
	public static int getIdByIndex(int index) {
		return index >= 0 && index < idTable.length ? idTable[index] : 0;
	}
	/**
	 * Always stores with the fixed arguments 2 and true; callers choose only id, key and value.
	 */
	public static void saveTimedValue(int startId, String key, long tempValue) {
		if(dbProvider != null)
		{
			dbProvider.saveTimedValue(startId, key, tempValue, 2, true);
		}
	}
	/**
	 * Returns 0 without a dbProvider, the same value a stored zero gives, so the two cases cannot
	 * be told apart.
	 */
	public static int getIntCache(int startId, String key) {
		return dbProvider != null ? dbProvider.getIntValue(startId, key)
				: 0;
	}
	/**
	 * Maps a colour constant to a suffix: GREEN gives "%", the four other registered keys share
	 * one other constant, and any unregistered value gives null.
	 */
	public static String getCachedTitle(int nColor) {
		return suffixMap.get(nColor);
	}
	static {
		// Runs once when the class loads, before any call can read the map.
		suffixMap = new HashMap<Integer, String>();
		suffixMap.put(RED, "");
		suffixMap.put(GREEN, "%");
		suffixMap.put(RED_BG, "");
		suffixMap.put(GRAY_BG, "");
		suffixMap.put(0, "");
	}

	/**
	 * The same "--" placeholder that getCachedString and getStockName treat as a missing value.
	 */
	public static String getDefaultPlaceholder()
	{
		return "--";
	}

	/**
	 * In the qsid91 build only, a TradeRequest to page 2602 or 4998 while the trade session is
	 * invalid is replaced by a StockRequest(1, 0, false) before dispatch. A null session, or any
	 * other request, is dispatched unchanged.
	 */
	public static void sendRequestInfo(Request request) {
		if (TradeTabs.isQsid91() && request instanceof TradeRequest) {
			TradeRequest forward = (TradeRequest)request;
			if (forward.getPageId() == 2602
					|| forward.getPageId() == 4998) {
				TradeStatus status = getUserSession();
				if (status != null && status.isInvalid())
					request = new StockRequest(1, 0, false);
			}
		}
		RequestDispatcher.dispatch(request);
	}
	/**
	 * Does nothing until init has supplied a jump listener.
	 */
	public static void jumpToPage(int requestId)
	{
		if(pageJumpListener != null)
		{
			pageJumpListener.onPageJump(requestId);
		}
	}

	public static String getUserValue(String key)
	{
		return pageHelper != null ? pageHelper.getUserValue(key)
				: null;
	}

	public static boolean isDefaultFlagA(){
		return pageHelper != null ?
				pageHelper.isDefaultFlagA() : false;
	}

	public static boolean isDefaultFlagB()
	{
		return pageHelper != null ?
				pageHelper.isDefaultFlagB() : false;
	}

	/**
	 * Joins the service detail with carriage returns removed, then version code and name, then the
	 * service's extra info; each part is skipped when its source is missing, so the result can be
	 * empty.
	 */
	public static String getDeviceDetail()
	{
		StringBuffer stringBuffer = new StringBuffer();
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)
		{
			stringBuffer.append(service.getDeviceDetail().replaceAll("\r", ""));
		}
		if(userConfig != null)
		{
			stringBuffer.append("versionCode=");
			stringBuffer.append(userConfig.getVersionCode());
			stringBuffer.append("\nversionName=");
			stringBuffer.append(userConfig.getVersionName());
		}
		if(service != null)
		{
			stringBuffer.append(service.getExtraInfo());
		}
		return stringBuffer.toString();
	}

	/**
	 * Builds a query string of platform, model followed by OS release, inner version, app version
	 * when userConfig exists and server address when the service exists. It returns the buffer
	 * itself so callers can append more parameters.
	 */
	public static StringBuffer getPlatformInfo()
	{
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("platform=gPhone");
		stringBuffer.append("&type=").append(android.os.Build.MODEL);
		stringBuffer.append("").append(android.os.Build.VERSION.RELEASE);
		stringBuffer.append("&innerver=").append(DEFAULT_VERSION_CODE);
		if(userConfig != null)
		{
			stringBuffer.append("&appver=").append(userConfig.getVersionName());
		}
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)
		{
			stringBuffer.append("&serverAddr=").append(service.getServerAddress());
		}
		return stringBuffer;
	}
	/**
	 * Reads versionName from PackageManager; a matching first character is dropped and the rest is
	 * appended to DEFAULT_VERSION_CODE. Any exception, including NameNotFoundException or a null
	 * or empty versionName, returns DEFAULT_VERSION_CODE; isVersionChanged compares this value.
	 */
	public static String getAppVersion()
	{
		PackageManager packageManager = HexinApplication.getInstance().getPackageManager();
		String result = DEFAULT_VERSION_CODE;
		try{
			PackageInfo info = packageManager.getPackageInfo(HexinApplication.getInstance().getPackageName(), 0);
			String verName = info.versionName;
			if(verName.substring(0, 1).toLowerCase().equals(DEFAULT_DEVICE_ID_PREFIX))
			{
				verName = verName.substring(1);
			}
			result += verName;
		}catch (Exception e){
			result = DEFAULT_VERSION_CODE;
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * Null when no page registry is set, such as after release.
	 */
	public static PageSetting getPageSetting(int sid)
	{
		return pageRegistry != null ? pageRegistry.getPageSetting(sid)
				: null;
	}

	public static PageRegistry getPageStore()
	{
		return pageRegistry;
	}

	/**
	 * Takes one of the PAGE_MODE_ constants; other values make getCurrentTab return null and
	 * setCurrentTab ignore the write.
	 */
	public static void setPageMode(int mode)
	{
		pageMode = mode;
	}

	/**
	 * Returns the list held for the current pageMode; a mode outside the three constants, or a
	 * missing userConfig, returns null.
	 */
	public static StockListInfo getCurrentTab()
	{
		if(userConfig != null)
		{
			switch (pageMode)
			{
				case PAGE_MODE_MEMORY:
					return userConfig.getMemoryStockList();
				case PAGE_MODE_EQNODE:
					return userConfig.getEqnodeStockList();
				case PAGE_MODE_SPLITE:
					return userConfig.getSplitStockList();
			}
		}
		return null;
	}
	public static void setCurrentTab(StockListInfo stockInfo)
	{
		if(userConfig != null)
		{
			switch (pageMode)
			{
				case PAGE_MODE_MEMORY:
					userConfig.setMemoryStockList(stockInfo);
					break;
				case PAGE_MODE_EQNODE:
					userConfig.setEqnodeStockList(stockInfo);
					break;
				case PAGE_MODE_SPLITE:
					userConfig.setSplitStockList(stockInfo);
					break;
			}
		}
	}

	/**
	 * Casts the host activity's application to HexinApplication; the host must have an activity,
	 * as it is not null-checked here.
	 */
	public static AppState getApplicationState()
	{
		if(pageHost != null)
		{
			HexinApplication app = (HexinApplication)pageHost.getActivity().getApplication();
			if(app != null)
			{
				return app.getAppState();
			}
		}
		return null;
	}

	public static void setApplicationState(AppState appState)
	{
		if(pageHost != null)
		{
			HexinApplication app = (HexinApplication)pageHost.getActivity().getApplication();
			if(app != null)
			{
				app.setAppState(appState);
			}
		}
	}
	/**
	 * Forwards to the tab listener, which release clears.
	 */
	public static void notifyPage(int requestKey)
	{
		if(tabListener != null)
		{
			tabListener.notifyPage(requestKey);
		}
	}

	public static TradeStatus getUserSession()
	{
		CommunicationService service = CommunicationService.getInstance();
		return service != null ?
				service.getTradeStatus() : null;
	}
	/**
	 * Returns a constant string instead of null when there is no session.
	 */
	public static String getSessionKey()
	{
		TradeStatus user = getUserSession();
		return user != null ?
				user.getSessionKey() : "";
	}

	/**
	 * A missing service or session also counts as invalid, so this is true before the service
	 * starts.
	 */
	public static boolean isSessionInvalid() {
		TradeStatus user = getUserSession();
		return user == null
				|| user.isInvalid();
	}
	public static void logoutService()
	{
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)
		{
			service.logout();
		}
	}
	/**
	 * Logs out first, then records -2 under the login-show-time key, in that order.
	 */
	public static void onLoginRecord(Context context) {
		MiddlewareProxy.logoutService();

		SpUtil.putLong(context, KEY_LOGIN_RECORD_STATE, KEY_LOGIN_SHOW_TIME, -2L);
	}
	public static void onServiceAttached(CommunicationService service) {
	}
	/**
	 * Built in init from the page helper and not cleared by release.
	 */
	public static SharedStore getSharedStore() {
		return sharedStore;
	}
	public static PageHost getPageHostRef() {
		return pageHost;
	}
	public static void sendStatus(UserInfo user)
	{
		CommunicationService service = CommunicationService.getInstance();
		if(service != null)
		{
			service.sendUserInfo(user);
		}
	}

	/**
	 * Both listener helpers do nothing without a userStore, so a listener added before init is
	 * never registered.
	 */
	public static void addUserListener(SelfStockObserver listener) {
		if(userStore != null)
		{
			userStore.addObserver(listener);
		}
	}

	public static void removeUserListener(
			SelfStockObserver listener) {
		if(userStore != null)
		{
			userStore.removeObserver(listener);
		}
	}

	public static MessageClient getMessageClient() {
		CommunicationService service=CommunicationService.getInstance();
		return service!=null?service.getMessageClient():null;
	}

	/**
	 * Sends with the fixed type 1 and the MessageClient default flag.
	 */
	public static void sendClientMessage(String msg){
		MessageClient client=getMessageClient();
		if(client!=null){
			client.sendMessage(msg, 1, MessageClient.getDefaultFlag());
		}
	}

	public static ActionLogger getActionLogger() {
		return actionLogger;
	}

	public static SettingsStore getSettingsStoreRef() {
		return settingsStore;
	}

	/**
	 * True only when the is_use_xiaomipush string resource equals "1"; a null context gives false.
	 */
	public static boolean isXiaomiPushEnabled(Context context) {
		return context != null && TextUtils.equals("1", context.getResources().getString(R.string.is_use_xiaomipush));
	}

	public static void sendPushMessage(PushMessage message) {
		MessageClient service = getMessageClient();
		if(service != null){
			service.push(message);
		}
	}

	/**
	 * Sends an event of kind 15 with the given type and sub-type.
	 */
	public static void sendClientEventA(int iType, int subType) {
		CommunicationService serviceRef = CommunicationService.getInstance();
		if(serviceRef != null){
			MessageClient client = serviceRef.getMessageClient();
			if (client != null){
				client.sendEvent(15, iType, subType);
			}
		}
	}
	/**
	 * Sends an event of kind 23 with the given type and sub-type.
	 */
	public static void sendClientEventB(int iType, int subType) {
		CommunicationService serviceRef = CommunicationService.getInstance();
		if(serviceRef != null){
			MessageClient client = serviceRef.getMessageClient();
			if (client != null){
				client.sendEvent(23, iType, subType);
			}
		}
	}

	/**
	 * Forwards the three values to the MessageClient when the service has one.
	 */
	public static void sendClientCommand(int cmd,int iType,int idatype) {
		MessageClient service = getMessageClient();
		if(service != null){
			service.sendCommand(cmd, iType, idatype);
		}
	}

	/**
	 * Keeps the soft keyboard from showing when the EditText gets focus.
	 * @param editText the target EditText
	 */
	public static void disableSoftInput (EditText editText) {
		// API levels 10 and below take the TYPE_NULL path; above that setShowSoftInputOnFocus is
		// found by name through reflection, and any failure is printed and leaves the EditText
		// unchanged.
		if (Build.VERSION.SDK_INT <= 10) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			Method method;
			try {
				method = EditText.class.getMethod("setShowSoftInputOnFocus",
						boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * True only when the service exists and its config's validation type equals 524288.
	 */
	public static boolean isSpecialMode()
	{
		CommunicationService service = CommunicationService.getInstance();
		return (service != null && service.getConfig().getValidationType()
				== 524288);
	}

	/**
	 * Null or empty keys, or a missing cacheStore, return null before any query.
	 */
	public static String getOptionValue(String key, String microblockName) {
		return key == null || "".equals(key) || cacheStore == null ? null : cacheStore.query(key, microblockName);
	}
    public static Cursor getCursorByKey(String type)
	{
		return dbProvider != null ?
				dbProvider.queryByKey(type) : null;
	}

	/**
	 * Writes newUserId into the service config only when it is positive and differs from the
	 * current id (or the current id is -1); returns whether it wrote. With current id 5: new 7
	 * gives true, new 5 false, new 0 false.
	 */
	public static boolean updateLoginState(int newUserId) {
        CommunicationService serviceRef = CommunicationService.getInstance();
        if(serviceRef != null){
            int pointMgr = serviceRef.getConfig().getUserId();
            if(pointMgr == -1 || pointMgr != newUserId)
            {
                if(newUserId > 0)
                {
                    serviceRef.getConfig().setUserId(newUserId);
                    return true;
                }
            }
        }
        return false;
    }
	/**
	 * Writes the flag into userConfig, which setRefreshFlag also uses with the key refresh.
	 */
	public static void setBooleanFlag(String key, boolean isChecked) {
		if(userConfig != null )
		{
			userConfig.setFlag(key, isChecked);
		}
	}

	public static void refreshSession()
	{
		TradeStatus user = getUserSession();
		if (user != null)
		{
			user.refresh();
		}
	}

	/**
	 * Returns -1 when there is no host or no page; handleJumpRequest and sendJumpRequestWithId
	 * compare and send this id.
	 */
	public static int getCurrentPageId() {
		return pageHost == null || pageHost.getCurrentPage() == null ? -1 : pageHost.getCurrentPage().getPageId();
	}

	public static SelfStockSyncer getCurrentPage() {
		return pageHost != null ? pageHost.getCurrentPage() : null;
	}

	/**
	 * Returns a constant name when there is no host or no current page.
	 */
	public static String getCurrentPageName() {
		return pageHost == null || pageHost.getCurrentPage() == null ? "" : pageHost.getCurrentPage().getPageName();
	}
	public static HgtStockInfo getUserConfig()
	{
		return userConfig;
	}
	/** Where the pages report which of their entries are used. */
	public static StatisticsUtil getStatisticsService()
	{
		return StatisticsUtil.getService();
	}
	/**
	 * Built once and kept in deviceInfo, which is never empty after a build, so later calls skip
	 * the telephony queries. Without pageHost nothing is built and the field is returned as is,
	 * null on first use.
	 */
	public static String getDeviceInfo() {
		if(deviceInfo == null || deviceInfo.length() == 0)
		{
			if(pageHost != null)
			{
				Context activity = pageHost.getActivity();
				String mac = "" ;
				String deviceId = "";
				String subScriberId = "";
				String macAddress = TextUtil.getMacAddress(activity);
				TelephonyManager tm = (TelephonyManager)activity.getSystemService(Context.TELEPHONY_SERVICE);
				deviceId= tm.getDeviceId();
				subScriberId = tm.getSubscriberId();
				if (macAddress != null) {
					// Colons become dashes, so 02:00:00:00:00:00 is written as 02-00-00-00-00-00.
					mac = macAddress.replaceAll(":", "-");
					// MAC, device id and subscriber id are each cut to 32 characters; a null id is
					// replaced rather than printed as null.
					if (mac != null && mac.length() > 32) {
						mac = mac.substring(0, 32);
					}
				}
				if (deviceId != null) {
					if (deviceId.length() > 32) {
						deviceId = deviceId.substring(0, 32);
					}
				} else {
					deviceId = "";
				}
				// imsi
				if (subScriberId != null) {
					if (subScriberId.length() > 32) {
						subScriberId = subScriberId.substring(0, 32);
					}
				} else {
					subScriberId = "";
				}
				StringBuffer sb = new StringBuffer();
				sb.append("HDInfo=MAC:").append(mac).append(",IMEI:").append(deviceId).append(",IMSI:").append(subScriberId);
				deviceInfo = sb.toString();
			}
		}
		return deviceInfo;
	}


	/**
	 * Handles one pending jump, checking the share callback in WeiXinShare before the
	 * JumpFromOtherAppReceiver callback. When the target page already shows, or no host exists, a
	 * TradeRequest(1, 2790) is sent and the callback kept; otherwise the callback is cleared
	 * before a RequestFrame with a StockInfo param opens the target page, so a later call finds
	 * nothing pending.
	 */
	public static void handleJumpRequest() {
		ShareCallback tcallback = WeiXinShare.callback;
		if(null != tcallback)
		{
			int pageId = tcallback.getSharePageId();
			String code = tcallback.getShareStockCode();
			String market = tcallback.getShareMarket();
			// A page id of -1 or 0, or a blank code or market, makes the share unusable, so it is
			// dropped without any request.
			if(pageId == -1
					|| pageId == 0 || code == null
					|| "".equals(code.trim())
					|| market == null || "".equals(market.trim()))
			{
				WeiXinShare.callback = null;
			}
			else if (getPageHostRef() == null
					|| getCurrentPageId() == pageId)
			{
				TradeRequest request = new TradeRequest(1, 2790);
				sendRequestInfo(request);
			}
			else
			{// open the shared stock on its page
				WeiXinShare.callback = null;
				RequestFrame frame = new RequestFrame(1, pageId, (byte) 1);
				StockInfo info = new StockInfo(null, code, market);
				RequestParam params = new RequestParam(1, info);
				params.prepare();
				frame.addParam(params);
				sendRequestInfo(frame);
			}
			// Runs after every share branch, so a pending receiver callback is discarded whenever
			// a share callback existed.
			JumpFromOtherAppReceiver.pendingCallback = null;
		}

		else if((tcallback = JumpFromOtherAppReceiver.pendingCallback) != null && tcallback.getJumpPageId() != -1)
		{
			int pageId = tcallback.getJumpPageId();

			if (getPageHostRef() == null
					|| getCurrentPageId() == pageId)
			{
				TradeRequest request = new TradeRequest(1, 2790);
				sendRequestInfo(request);
			}
			else
			{
				// The id is reset to -1 but the callback stays pending, so a later call lands in
				// the stay-on-page branch below.
				tcallback.setJumpPageId(-1);

				// Only the stock_assistant source opens a frame; an empty code or market returns
				// early with the callback still pending, and other sources just have their id
				// reset.
				if("stock_assistant".equals(tcallback.getSource()))
				{
					if("".equals(tcallback.getStockCode()) || "".equals(tcallback.getMarket()))
						return;
					RequestFrame frame = new RequestFrame(1, pageId, (byte) 1, null);
					StockInfo info = new StockInfo(null, tcallback.getStockCode(), tcallback.getMarket());
					RequestParam params = new RequestParam(1, info);
					params.prepare();
					frame.addParam(params);
					sendRequestInfo(frame);
				}
			}
		}
		else if(tcallback != null && tcallback.getJumpPageId() == -1)
		{
			if(tcallback.isStayOnPage())
			{
				int pageId = getCurrentPageId();
				if(tcallback.getStayPageIds() != null)
				{
					int[] pageIds = tcallback.getStayPageIds();
					// Sorts the callback's own array in place, as binarySearch requires sorted
					// input; the stored array keeps that new order.
					Arrays.sort(pageIds);
					// keep the request while the same stock is still shown
					if(Arrays.binarySearch(pageIds, pageId)>= 0)
					{
						String stockCode = null;
						SelfStockSyncer curPage = getPageHostRef().getCurrentPage();
						if(curPage != null)
						{
							stockCode = curPage.getStockCode();
						}
						// The same stock still shown on a listed page keeps the callback for the
						// next call; every other case clears it.
						if(tcallback.getStockCode() != null && tcallback.getStockCode().equals(stockCode))
						{
							return;
						}
					}
				}
				JumpFromOtherAppReceiver.pendingCallback = null;
			}
			else
			{
				JumpFromOtherAppReceiver.pendingCallback = null;
			}
		}
		else
		{
			JumpFromOtherAppReceiver.pendingCallback = null;
		}

	}

	/**
	 * Inflates the font setting layout into a two-button dialog; cancel only dismisses it, while
	 * ok hands the layout and dialog to FontSettingConfirmListener. The cancel_btn and ok_btn ids
	 * must exist in the dialog DialogFactory builds.
	 */
	public static final void showFontSettingDialog(View v,final Context context){
		FontSettingLayout view = (FontSettingLayout)View.inflate(context, R.layout.page_font_setting, null);
		final Dialog dialog =  DialogFactory.createDialog(context,
				context.getResources().getString(R.string.font_setting_title),
				view,
				context.getResources().getString(R.string.button_cancel),
				context.getResources().getString(R.string.button_ok));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissListener(null, dialog));
		dialog.findViewById(R.id.ok_btn).setOnClickListener(new FontSettingConfirmListener(view, dialog));
		dialog.show();
	}

	/**
	 * qsService is set only through setQsService and is not touched by init or release.
	 */
	public static IQSCommunicationService getQsService() {
		return qsService;
	}

	public static void setQsService(IQSCommunicationService service) {
		qsService = service;
	}
	/**
	 * Passes the helper to the current page; nothing happens without a host or page.
	 */
	public static void setPageDef(KeyboardHelper helper)
	{
		if(getPageHostRef() != null)
		{
			SelfStockSyncer curPage = getPageHostRef().getCurrentPage();
			if(curPage != null)
			{
				curPage.setKeyboardHelper(helper);
			}
		}
	}


	/**
	 * A null context does nothing; otherwise the built share content is shown in a pop window at
	 * once.
	 */
	public static void showDialogWithExtra(Context context,int stockId,String title1, String title2,
			String title3,String title4,String shareContent,String imageUrl,String erweimaUrl)
	{
		if(context != null)
		{
			SharePopWindowFactory.createClientSharePopWindow(
					ShareContentBuilder.getInstance(context).build( context, null, stockId, title1, title2, title3,title4,shareContent,imageUrl, erweimaUrl),
					context).show();
		}
	}

	/**
	 * Passes null as the third title and moves title3 into the fourth slot of showDialogWithExtra.
	 */
	public static void showDialog(Context context,int stockId,String title1, String title2,String title3,String shareContent,String imageUrl,String erweimaUrl)
	{
		showDialogWithExtra(context, stockId, title1, title2, null, title3, shareContent, imageUrl, erweimaUrl);
	}
	/**
	 * Joins the self-stock codes with "|", followed by "," and their market codes
	 * when those are present.
	 * @param count how many codes to take; all of them when out of range
	 * @param encode whether to URL-encode the result
	 * @param encodeTag the charset used for encoding
	 * @return null when there are no codes
	 */
	public static String buildQueryString(int count, boolean encode, String encodeTag) {
		String language = null;
		String[][] rows = getStockTable();
		StringBuffer codeStr = new StringBuffer();
		StringBuffer market = new StringBuffer();
		boolean print = false;
		// Needs at least two rows; with fewer, null is returned even if codes exist. Markets are
		// printed only when row 1 is not entirely empty.
		if(rows != null && rows.length > 1)
		{
			if(rows[1] != null
					&& rows[1].length > 0
					&& !TextUtil.isAllEmpty(rows[1]))
			{
				print= true;
			}
			// A count above the number of codes, or not positive, takes them all; with five codes,
			// count 3 takes the first three.
			if(rows[0].length < count || count <= 0)
			{
				count = rows[0].length;
			}
			if(count >= 1)
			{
				codeStr.append(rows[0][0]);
				if(print)
				{
					if(TextUtil.isValidMarketCode(rows[1][0]))
					{
						market.append(rows[1][0]);
					}
					else
					{
						market.append("");
					}
				}
			}
			for(int i = 1; i < count; ++i)
			{
				codeStr.append("|" + rows[0][i]);
				if(print && TextUtil.isValidMarketCode(rows[1][i]))
				{
					market.append("|" + rows[1][i]);
				}
				else if(print)
				{
					market.append("|");
				}
			}
			// Codes 600000 and 000001 with markets 17 and 33 and count 0 give 600000|000001,17|33;
			// an invalid second market leaves its slot empty, as in 17|.
			if(print && market.length() > 0)
			{
				codeStr.append(",").append(market);
			}
			if(encode)
			{
				try
				{
					// On an unknown charset the unencoded text is kept and the stack trace
					// printed.
					codeStr = new StringBuffer(URLEncoder.encode(codeStr.toString(), encodeTag));
				}catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}

			language = codeStr.toString();
		}
		return language;
	}

	/**
	 * Returns the market icon for the stock data.
	 *
	 * @param data
	 * @return
	 */
	public static Bitmap getMarketBitmap(String[][] data) {
		int markType = getMarketType(data);

		// Types 0, 1, 2, 4 and 5 from getMarketType each pick a themed drawable; -1 and any other
		// value give null.
		switch (markType) {
		case 0:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.hk);
		case 1:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.us);
		case 2:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.rzrq);
		case 4:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.cxc);
		case 5:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.yxg);
		default:
			return null;
		}
	}

	/**
	 * Shares 0, 1 and 2 with getMarketBitmap but maps 6 and 7 instead of 4 and 5; other values
	 * give null.
	 */
	public static Bitmap getMarketBitmapById(int type)
	{
		switch (type)
		{
		case 0:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.hk);
		case 1:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.us);
		case 2:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.rzrq);
		case 6:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.ggt_h);
		case 7:
			return ThemeUtils.getBitmap(HexinApplication.getInstance(), -2, R.drawable.ggt_s);
		}
		return null;
	}

	public static int getMarketType(String[][] data) {
		// Needs at least 11 rows. Row 9 column 0 is tested first with isFuturesCode (giving 1) and
		// isSpecialCode (giving 0); only when neither matches are the bits of row 10 column 0
		// tested, lowest first: 0x1 gives 2, else 0x8 gives 4, else 0x10 gives 5. A flag of 9 has
		// 0x1 and 0x8 set and gives 2.
		if (data == null || data.length < 11) {
			return -1;
		}
		// market code
		String[] stockmarket = data[9];
		// flag column
		String[] stockValue = data[10];
		if (stockmarket != null) {
			String stockMarketCode = stockmarket[0];
			if (stockMarketCode != null && !stockMarketCode.equals("--")) {
				if (isFuturesCode(stockMarketCode)) {
					return 1;
				}
				if (isSpecialCode(stockMarketCode)) {
					return 0;
				}
			}
		}
		// otherwise decide by the flag bits
		if (stockValue != null) {
			String stockValueCode = stockValue[0];
			if (TextUtil.isNumeric(stockValueCode)) {
				try {
					// A parse failure is logged and falls through to -1.
					int markeInt = Integer.parseInt(stockValueCode.trim());
					if ((markeInt & 0x00000001) == 0x00000001) {
						return 2;
					} else if ((markeInt & 0x00000008) == 0x00000008) {
						return 4;
					} else if ((markeInt & 0x00000010) == 0x00000010) {
						return 5;
					}
				} catch (Exception e) {
					Logger.error("AM_CURVE",
							"setDataToComponent():" + e.getMessage());
				}
			}
		}
		return -1;
	}

	/**
	 * Passes no request, so sendJumpRequestWithId wraps a request for the current page carrying
	 * this id.
	 */
	public static boolean sendJumpRequestById(int id) {
		return sendJumpRequestWithId(null, id);
	}

	public static TradeState getTradeStateRef() {
		return tradeState;
	}

	public static void setTradeState(TradeState value) {
		tradeState = value;
	}

	/**
	 * inited becomes true even when there is no service; the config flags are zeroed only after
	 * the reset.
	 */
	public static void resetService() {
		CommunicationService service = CommunicationService.getInstance();
		if (service != null) {
			service.reset();
		}
		setInited(true);
		if (service != null) {
			service.getConfig().setFlags(0);
		}
	}

	/**
	 * Compares the stored version name with getAppVersion and stores the new one when they differ,
	 * so the first call after the version changes returns true and later calls false.
	 */
	public static boolean isVersionChanged(Context context)
	{
		String key = "_sp_version_info";
		String value = "sp_app_version_name";
		String cacheversion = SpUtil.getString(context, key, value);
		String currentVersion = MiddlewareProxy.getAppVersion();
		if(TextUtils.equals(cacheversion, currentVersion))
		{
			return false;
		}
		else
		{
			SpUtil.putString(context, key, value, currentVersion);
		}
		return true;
	}

	public static boolean isTabSwitched(){
		return tabSwitched;
	}
	public static void setTabSwitched(boolean value){
		tabSwitched = value;
	}

	public static Window getActivityWindow(Activity activity) {
		return activity == null ? null : activity.getWindow();
	}

	/**
	 * From API 19 makes the status bar translucent and adds a bar-height view with the title bar
	 * background to the decor view, tagged status_textView so later calls find it instead of
	 * adding another. In the qsid91 build a Hexin root layout is padded by that height; when the
	 * view exists and full is set, padding and view are removed.
	 */
	@SuppressWarnings("NewApi")
	public static void applyStatusBarStyle(Activity context2, boolean full) {
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getActivityWindow(context2);
			if (window != null) {
				final ViewGroup mContentView = (ViewGroup) window
						.getDecorView();
				if (mContentView != null) {
					window.addFlags(
							WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
					// find the previous view
					TextView mStatusView = (TextView) mContentView
							.findViewById(R.id.status_textView);
					if (mStatusView == null) {
						// add the drawable to the status bar
						mStatusView = new TextView(context2);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, TextUtil.getStatusBarHeight(context2));
						mStatusView.setBackgroundResource(ThemeUtils.getDrawableRes(
								context2, R.drawable.titlebar_normal_bg_img));
						mStatusView.setId(R.id.status_textView);
						mStatusView.setLayoutParams(layoutParams);
						mContentView.addView(mStatusView);
						if (TradeTabs.isQsid91()
								&& context2 instanceof Hexin) {
							Hexin cope = (Hexin) context2;
							cope.getRootLayout().setPadding(
									0, TextUtil.getStatusBarHeight(context2), 0, 0);
						}
					} else if (full && context2 instanceof Hexin) {
						Hexin cope = (Hexin) context2;
						cope.getRootLayout().setPadding(
								0, 0, 0, 0);
						mContentView.removeView(mStatusView);
					}
				}
			}
		}
	}

	public static boolean sendJumpRequest(TradeRequest tradeRequest)
	{
		return sendJumpRequestWithId(tradeRequest, -1);
	}
	/**
	 * Only in the qsid91 build while HK trading is unlocked: wraps the given request, or a
	 * TradeRequest for the current page carrying pageId as runtime param 5, as param 52 of a
	 * TradeRequest to page 4998, sends it and returns true. Otherwise nothing is sent and false
	 * returned.
	 */
	public static boolean sendJumpRequestWithId(TradeRequest request, int pageId)
	{
		boolean isSend = false;
		// route through page 4998 first while trading is not locked
		if(TradeTabs.isQsid91() && !isHkTradeLocked())
		{

			TradeRequest hkRequest = new TradeRequest(1, 4998);
			RequestParam param;
			if(request != null)
			{
				param= new RequestParam(52, request);
			}
			else
			{
				TradeRequest currentRequest = new TradeRequest(1, getCurrentPageId());
				RuntimeParam runtimeParam = new RuntimeParam(5, Integer.valueOf(pageId));
				currentRequest.addRuntimeParam(runtimeParam);
				param = new RequestParam(52, currentRequest);
			}

			hkRequest.addParam(param);
			sendRequestInfo(hkRequest);
			isSend = true;
		}

		return isSend;
	}

	/**
	 * Reads the lock from AppContext's HgtStockInfo, not from userConfig; no model means unlocked.
	 */
	public static boolean isHkTradeLocked()
	{
		boolean isLocked = false;
		HgtStockInfo model = AppContext.getInstance().getHgtStockInfo();
		if(model != null)
		{
			isLocked = model.isTradeLocked();
		}

		return isLocked;
	}

	public static boolean isInitedRef()
	{
		return inited;
	}

	public static void setInited(boolean value)
	{
		inited = value;
	}

	/**
	 * A zero code or zero backup returns false before the config is read.
	 */
	public static boolean isCodeInQsList(int code, int backup) {
		if (code == 0)
			return false;
		if (backup == 0)
			return false;
		int[] qsList = QsConfigManager.getInstance().getPageIds(backup);
		for (int i = 0; i < qsList.length; i++)
			if (code == qsList[i])
				return true;

		return false;
	}

    /**
     * Opens the dialer with ACTION_DIAL, which needs no call permission, only when the device
     * reports a phone type; otherwise a toast says the device cannot make calls.
     */
    public static void dialPhone(final String phoneNumberURL){
		if (TextUtils.isEmpty(phoneNumberURL))
			return;
		TelephonyManager tl= (TelephonyManager) HexinApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
		int type=tl.getPhoneType();
		if (type != TelephonyManager.PHONE_TYPE_NONE) {
			Intent intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("" + phoneNumberURL));
			MiddlewareProxy.getHexinActivity().startActivity(intent);
		} else
			ToastHelper.makeText(HexinApplication.getInstance(), "该设备不能拨打电话", 2000, 4).show();
	}

    /**
     * Reads column 2108 of the row, falling back to column 2171 when it holds "--"; a "--" from
     * the fallback is replaced, so the placeholder is never returned.
     */
    public static String getStockName(PageRequestBase requestBase, int row) {
        String displayName = requestBase.getValue(row, 2108);
		if("--".equals(displayName))
		{
			displayName = requestBase.getValue(row, 2171);
		}
        return "--".equals(displayName) ? "" : displayName;
    }
}
