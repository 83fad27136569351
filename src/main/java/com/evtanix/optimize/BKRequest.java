package com.evtanix.optimize;

/**
 * A board (板块) the stock page opens with, and the column id of the list it was picked from.
 */
public class BKRequest
{
	public final String name;
	public final String code;
	private int columnId;

	public BKRequest(String name, String code)
	{
		this.name = name;
		this.code = code;
	}

	public void setColumnId(int columnId)
	{
		this.columnId = columnId;
	}
}
