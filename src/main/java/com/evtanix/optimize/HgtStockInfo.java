package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The user's runtime state that the pages share: session id, the stock being opened, trade lock,
 * cached values and the stock list of each page mode.
 */
public class HgtStockInfo
{
	private String userSid;
	private String pendingStockName;
	private String pendingStockCode;
	private String pendingMarket;
	private boolean tradeLocked;
	private boolean tabStateReady;
	private boolean tradeAccount;
	private boolean zoneVisited;
	private boolean loginCheck;
	private boolean recommendNeedRefresh = true;
	private boolean autoAddSelfCode = true;
	private boolean passLoginParam;
	private String cookie;
	private boolean needAutoLogin;
	private final java.util.ArrayList<Object> cacheList = new java.util.ArrayList<Object>();
	private final HashMap<String, Object> cacheMap = new HashMap<String, Object>();
	private final HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
	/** Each stock's flag bits, by code, as the stock search's quote header gives them. */
	private final HashMap<String, Integer> stockFlags = new HashMap<String, Integer>();
	/** Each stock's latest price and change, by code, as the stock page last received them. */
	private final HashMap<String, String[]> zhenguDataMap = new HashMap<String, String[]>();
	private boolean weituoLoggedIn;
	private boolean creditAccount;
	private boolean qiQuanAccount;
	private boolean hgtAccount;
	private boolean hgtDemo;
	/** The stock and trade type an action waits with while the user logs in to trade. */
	private StockInfo stockInfo;
	private int tradeType;
	private boolean pendingJump;
	private final String versionName;
	private final int versionCode;
	private StockListInfo memoryStockList;
	private StockListInfo eqnodeStockList;
	private StockListInfo splitStockList;
	private int selectedIndex;
	private String classifyCode;
	private boolean rzrqLogin;
	private boolean optionTrading;
	private boolean riskLevelChecked;
	private boolean riskLevelQueried;
	private boolean initialized;
	private boolean reloadPending;
	private boolean hqLoginPending;
	private boolean loginCancelled;
	private String account;
	private WeituoAccount weituoAccount;
	private WeituoAccount xyAccount;
	private boolean enabledFlag;
	private boolean sessionFlag;
	private boolean loginSucceeded;
	private boolean firstPageShown;
	private boolean needRefreshPage;
	private boolean quickLogin;
	private boolean loginChecked;
	private boolean accountSwitched;
	private boolean relogged;
	private HashMap<String, String> extraInfo;
	/** The trading pages' pop-up text, once fetched. */
	private String popWindowInfo;
	/** The direction of a stock handed in from outside: true buy, false sell. */
	private boolean callState;
	private int currentMode;
	private final ArrayList<Object> stockList = new ArrayList<Object>();
	/** The order page's market-order strategies from the server, by list key; the box's last state. */
	private HashMap<String, String> shijiaConfig;
	private boolean shijiaChecked;
	/** The codes of the last buy and sell order sent. */
	private String buyStockCode;
	private String saleStockCode;
	private final FunctionConfig functionConfig = new FunctionConfig();

	public HgtStockInfo(String versionName, int versionCode)
	{
		this.versionName = versionName;
		this.versionCode = versionCode;
	}

	public String getUserSid()
	{
		return userSid;
	}

	public void setUserSid(String sid)
	{
		userSid = sid;
	}

	public void setPendingStockName(String name)
	{
		pendingStockName = name;
	}

	public void setPendingStockCode(String code)
	{
		pendingStockCode = code;
	}

	public void setPendingMarket(String market)
	{
		pendingMarket = market;
	}

	public boolean isTradeLocked()
	{
		return tradeLocked;
	}

	public void setTradeLocked(boolean locked)
	{
		tradeLocked = locked;
	}

	public boolean isTabStateReady()
	{
		return tabStateReady;
	}

	public void setTabStateReady(boolean ready)
	{
		tabStateReady = ready;
	}

	/** Whether the settings' recommended apps still wait to be shown. */
	public boolean isRecommendNeedRefresh()
	{
		return recommendNeedRefresh;
	}

	public void setRecommendNeedRefresh(boolean refresh)
	{
		recommendNeedRefresh = refresh;
	}

	/** Whether stocks are added to the self-selected list by themselves. */
	public void setAutoAddSelfCode(boolean auto)
	{
		autoAddSelfCode = auto;
	}

	/** Whether switching the account hands the trade login page the auto-login parameter (2021). */
	public boolean shouldPassLoginParam()
	{
		return passLoginParam;
	}

	/** Whether the trade login logs in again by itself after a logout. */
	public boolean isNeedAutoLogin()
	{
		return needAutoLogin;
	}

	/** The trade login's cached entries, cleared at logout. */
	public java.util.ArrayList<Object> getCacheList()
	{
		return cacheList;
	}

	/** Replaces the cached values; null empties them. */
	public void setCacheMap(HashMap<String, Object> map)
	{
		cacheMap.clear();
		if (map != null)
		{
			cacheMap.putAll(map);
		}
	}

	/** The web side's login cookie, as last refreshed. */
	public String getCookie()
	{
		return cookie;
	}

	public void setCookie(String cookie)
	{
		this.cookie = cookie;
	}

	/** Whether the login pages were last opened to check the login (login type 3). */
	public void setLoginCheck(boolean check)
	{
		loginCheck = check;
	}

	public HashMap<String, Object> getCacheMap()
	{
		return cacheMap;
	}

	public String getPopWindowInfo()
	{
		return popWindowInfo;
	}

	public void setPopWindowInfo(String info)
	{
		popWindowInfo = info;
	}

	public void setCallState(boolean buy)
	{
		callState = buy;
	}

	public boolean getPendingFlag()
	{
		return callState;
	}

	public void setFlag(String key, boolean value)
	{
		flags.put(key, value);
	}

	public void setFlags(String code, int value)
	{
		stockFlags.put(code, value);
	}

	public String getVersionName()
	{
		return versionName;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public StockListInfo getMemoryStockList()
	{
		return memoryStockList;
	}

	public void setMemoryStockList(StockListInfo list)
	{
		memoryStockList = list;
	}

	public StockListInfo getEqnodeStockList()
	{
		return eqnodeStockList;
	}

	public void setEqnodeStockList(StockListInfo list)
	{
		eqnodeStockList = list;
	}

	public StockListInfo getSplitStockList()
	{
		return splitStockList;
	}

	public void setSplitStockList(StockListInfo list)
	{
		splitStockList = list;
	}

	public HashMap<String, String[]> getZhenguDataMap()
	{
		return zhenguDataMap;
	}

	/** Whether the user is logged in to a trade account. */
	public boolean isLoggedIn()
	{
		return weituoLoggedIn;
	}

	public void setWeituoLoggedIn(boolean loggedIn)
	{
		weituoLoggedIn = loggedIn;
	}

	/** The logged-in trading account is a margin (credit) account. */
	public boolean isCreditAccount()
	{
		return creditAccount;
	}

	public boolean hasQiQuanAccount()
	{
		return qiQuanAccount;
	}

	public boolean isHgtAccount()
	{
		return hgtAccount;
	}

	public boolean isHgtDemo()
	{
		return hgtDemo;
	}

	public boolean isRzrqLogin()
	{
		return rzrqLogin;
	}

	public void setRzrqLogin(boolean value)
	{
		rzrqLogin = value;
	}

	public boolean isOptionTrading()
	{
		return optionTrading;
	}

	public void setOptionTrading(boolean value)
	{
		optionTrading = value;
	}

	public boolean isRiskLevelChecked()
	{
		return riskLevelChecked;
	}

	public void setRiskLevelChecked(boolean value)
	{
		riskLevelChecked = value;
	}

	public boolean isRiskLevelQueried()
	{
		return riskLevelQueried;
	}

	public void setRiskLevelQueried(boolean value)
	{
		riskLevelQueried = value;
	}

	public boolean isInitialized()
	{
		return initialized;
	}

	public void setInitialized(boolean value)
	{
		initialized = value;
	}

	public boolean isReloadPending()
	{
		return reloadPending;
	}

	public void setReloadPending(boolean value)
	{
		reloadPending = value;
	}

	public boolean isHqLoginPending()
	{
		return hqLoginPending;
	}

	public void setHqLoginPending(boolean value)
	{
		hqLoginPending = value;
	}

	public boolean isLoginCancelled()
	{
		return loginCancelled;
	}

	public void setLoginCancelled(boolean value)
	{
		loginCancelled = value;
	}

	public String getAccount()
	{
		return account;
	}

	public void setAccount(String value)
	{
		account = value;
	}

	public WeituoAccount getWeituoAccount()
	{
		return weituoAccount;
	}

	public void setWeituoAccount(WeituoAccount value)
	{
		weituoAccount = value;
	}

	public WeituoAccount getXyAccount()
	{
		return xyAccount;
	}

	public void setXyAccount(WeituoAccount value)
	{
		xyAccount = value;
	}

	public StockInfo getStockInfo()
	{
		return stockInfo;
	}

	public void setStockInfo(StockInfo stock)
	{
		stockInfo = stock;
	}

	public void setTradeType(int type)
	{
		tradeType = type;
	}

	public void setPendingJump(boolean pending)
	{
		pendingJump = pending;
	}

	/** The logged-in trading account is an ordinary one. */
	public boolean isTradeAccount()
	{
		return tradeAccount;
	}

	/** The user has opened the personal zone from the home page. */
	public void setZoneVisited(boolean visited)
	{
		zoneVisited = visited;
	}

	/** The list a "more" button opens at, counted from 1. */
	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	/** The NEEQ classify code of the list a "more" button opens. */
	public void setClassifyCode(String code)
	{
		classifyCode = code;
	}

	public String getClassifyCode()
	{
		return classifyCode;
	}

	public void setEnabledFlag(boolean value)
	{
		enabledFlag = value;
	}

	public void setLoginSucceeded(boolean value)
	{
		loginSucceeded = value;
	}

	public void setSessionFlag(boolean value)
	{
		sessionFlag = value;
	}

	public void setFirstPageShown(boolean value)
	{
		firstPageShown = value;
	}

	public void setNeedRefreshPage(boolean value)
	{
		needRefreshPage = value;
	}

	public void setQuickLogin(boolean value)
	{
		quickLogin = value;
	}

	public void setLoginChecked(boolean value)
	{
		loginChecked = value;
	}

	public void setAccountSwitched(boolean value)
	{
		accountSwitched = value;
	}

	public void setRelogged(boolean value)
	{
		relogged = value;
	}

	public void setExtraInfo(HashMap<String, String> value)
	{
		extraInfo = value;
	}

	/** Whether the normal account of the switch mode is logged in. */
	/** Whether the broker lets no mobile be bound from the login page. */
	public boolean isBindMobileDisabled()
	{
		return MiddlewareProxy.getSettingsStoreRef().getInt("weituo_bind_mobile_disabled", 0) == 10000;
	}

	public boolean hasNormalAccount()
	{
		return weituoAccount != null;
	}

	/** How the pending stock opens (its trade type): 0 buy, 1 sell, 2 the default page. */
	public int getPageType()
	{
		return tradeType;
	}

	/** The trading mode the login starts in. */
	public int getDefaultMode()
	{
		return 0;
	}

	public void setCurrentMode(int mode)
	{
		currentMode = mode;
	}

	/** The account's stocks that the pages keep while it is logged in. */
	public ArrayList<Object> getStockList()
	{
		return stockList;
	}

	public HashMap<String, String> getShijiaConfig()
	{
		return shijiaConfig;
	}

	public void setShijiaConfig(HashMap<String, String> config)
	{
		shijiaConfig = config;
	}

	public boolean isShijiaChecked()
	{
		return shijiaChecked;
	}

	public void setShijiaChecked(boolean checked)
	{
		shijiaChecked = checked;
	}

	public void setBuyStockCode(String code)
	{
		buyStockCode = code;
	}

	public void setSaleStockCode(String code)
	{
		saleStockCode = code;
	}

	/** Whether a buy first asks for the stock's order record (switch need_stock_order). */
	public boolean isNeedStockOrder()
	{
		return MiddlewareProxy.getSettingsStoreRef().getInt("need_stock_order", 0) == 10000;
	}

	public FunctionConfig getFunctionConfig()
	{
		return functionConfig;
	}
}
