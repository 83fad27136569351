package com.evtanix.optimize;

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
	private boolean loginCheck;
	private boolean loggedIn;
	private boolean creditAccount;
	private boolean recommendNeedRefresh = true;
	private boolean autoAddSelfCode = true;
	private boolean passLoginParam;
	private String cookie;
	private boolean needAutoLogin;
	private final java.util.ArrayList<Object> cacheList = new java.util.ArrayList<Object>();
	private final HashMap<String, Object> cacheMap = new HashMap<String, Object>();
	private final HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
	private final String versionName;
	private final int versionCode;
	private StockListInfo memoryStockList;
	private StockListInfo eqnodeStockList;
	private StockListInfo splitStockList;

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

	/** Whether a trade account is logged in. */
	public boolean isLoggedIn()
	{
		return loggedIn;
	}

	/** Whether the logged-in trade account is a credit (margin) account. */
	public boolean isCreditAccount()
	{
		return creditAccount;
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

	public void setFlag(String key, boolean value)
	{
		flags.put(key, value);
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
}
