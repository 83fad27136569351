package com.evtanix.optimize;

/**
 * Opens a page with a stock, handed on as a type-1 parameter.
 */
public class RequestFrame extends Request
{
	/** The market flag the page opens with; "73" opens a Hong Kong connect stock. */
	private String flag;

	public RequestFrame(int type, int pageId, byte flag)
	{
		super(type, pageId);
	}

	public RequestFrame(int type, int pageId, byte flag, String name)
	{
		super(type, pageId);
	}

	public void setFlag(String flag)
	{
		this.flag = flag;
	}
}
