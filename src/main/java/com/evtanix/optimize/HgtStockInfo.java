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
	private boolean tradeAccount;
	private boolean zoneVisited;
	private final HashMap<String, Object> cacheMap = new HashMap<String, Object>();
	private final HashMap<String, Boolean> flags = new HashMap<String, Boolean>();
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

	/** The NEEQ classify code of the list a "more" button opens. */
	public void setClassifyCode(String code)
	{
		classifyCode = code;
	}
}
