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
}
