package com.evtanix.optimize;

/**
 * The user's own pages: id 0 is the login page, asked for when the session is invalid or expired.
 */
public class StockRequest extends Request
{
	public StockRequest(int type, int id, boolean flag)
	{
		super(type, id);
	}

	/** With the address of the web page to show, as a type-19 parameter. */
	public StockRequest(int type, int id, boolean flag, String url)
	{
		super(type, id);
		addParam(new RuntimeParam(19, url));
	}
}
