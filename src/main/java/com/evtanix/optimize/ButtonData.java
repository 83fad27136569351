package com.evtanix.optimize;

/**
 * A stock handed to a frame with the page it should show: the trade frame and tab page a trade
 * action jumps to (type-21 parameter).
 */
public class ButtonData extends StockInfo
{
	public int tech;
	private int frameId;
	private int fromFrameId;
	private int id;
	private int index;
	/** 0: the trade page follows the pending direction (buy or sell); otherwise the page set here stays. */
	private int callType;

	public ButtonData(String name, String code)
	{
		super(name, code);
	}

	public ButtonData(String name, String code, String market)
	{
		super(name, code, market);
	}

	/** The frame to open and the page (tab) inside it. */
	public void setJumpPage(int frameId, int pageId)
	{
		this.frameId = frameId;
		this.id = pageId;
	}

	/** The frame the request goes to, and the frame it comes from. */
	public void setFrameIds(int frameId, int fromFrameId)
	{
		this.frameId = frameId;
		this.fromFrameId = fromFrameId;
	}

	public int getFrameId()
	{
		return frameId;
	}

	/** The page (tab) to show. */
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	/** The tab the frame opens at, counted from 0. */
	public void setIndex(int index)
	{
		this.index = index;
	}

	public int getCallType()
	{
		return callType;
	}

	@Override
	public String toString()
	{
		return "ButtonData [name=" + name + ", code=" + code + ", market=" + market + ", tech=" + tech
				+ ", frame=" + frameId + ", from=" + fromFrameId + ", id=" + id + "]";
	}
}
