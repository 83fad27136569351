package com.evtanix.optimize;

/**
 * Goes to a frame (type 0) or a page (type 1) by its id.
 */
public class TradeRequest extends Request
{
	private int pageIndex;
	private boolean flag;

	public TradeRequest(int type, int id)
	{
		super(type, id);
	}

	public TradeRequest(int type, int id, boolean flag)
	{
		this(type, id);
		this.flag = flag;
	}

	/** Marks the request for the page it opens, which reads the mark. */
	public void setFlag(boolean flag)
	{
		this.flag = flag;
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
