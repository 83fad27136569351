package com.evtanix.optimize;

/**
 * How a table's list is sorted: the field id sorted by (-1: the list's own order), the order
 * (0 largest first, 1 smallest first), and the request text that asks for it.
 */
public class SortStateData
{
	private final int sortOrder;
	private final int sortId;
	private final String requestText;

	public SortStateData(int sortOrder, int sortId, String columnName, String requestText)
	{
		this.sortOrder = sortOrder;
		this.sortId = sortId;
		this.requestText = requestText;
	}

	public int getSortId()
	{
		return sortId;
	}

	public int getSortOrder()
	{
		return sortOrder;
	}

	public String getRequestText()
	{
		return requestText;
	}
}
