package com.evtanix.optimize;

/**
 * Goes to a frame (type 0) or a page (type 1) by its id.
 */
public class TradeRequest extends Request
{
	private int pageIndex;

	public TradeRequest(int type, int id)
	{
		super(type, id);
	}

	public void addRuntimeParam(RuntimeParam param)
	{
		addParam(param);
	}

	/** The tab of the page to show first. */
	public void setPageIndex(int index)
	{
		pageIndex = index;
	}

	public int getPageIndex()
	{
		return pageIndex;
	}
}
