package com.evtanix.optimize;

/**
 * The page and stock a share asks the app to open. The share values come from the constructor; the
 * jump page id starts as the same page and is set to -1 once the jump has been sent.
 */
public class ShareCallback
{
	private final int sharePageId;
	private final String stockCode;
	private final String market;
	private final String source;
	private int jumpPageId;
	private boolean stayOnPage;
	private int[] stayPageIds;

	public ShareCallback(int pageId, String stockCode, String market, String source)
	{
		super();
		this.sharePageId = pageId;
		this.stockCode = stockCode;
		this.market = market;
		this.source = source;
		this.jumpPageId = pageId;
	}

	public int getSharePageId()
	{
		return sharePageId;
	}

	public String getShareStockCode()
	{
		return stockCode;
	}

	public String getShareMarket()
	{
		return market;
	}

	public int getJumpPageId()
	{
		return jumpPageId;
	}

	public void setJumpPageId(int jumpPageId)
	{
		this.jumpPageId = jumpPageId;
	}

	public String getSource()
	{
		return source;
	}

	public String getStockCode()
	{
		return stockCode;
	}

	public String getMarket()
	{
		return market;
	}

	/**
	 * False unless set: the callback is dropped instead of being kept while its stock is shown.
	 */
	public boolean isStayOnPage()
	{
		return stayOnPage;
	}

	/**
	 * Null unless set.
	 */
	public int[] getStayPageIds()
	{
		return stayPageIds;
	}
}
