package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/** One row of a table, as a list adapter binds it. */
public class ItemData
{
	private final TableData table;
	private final int row;

	public ItemData(TableData table, int row)
	{
		this.table = table;
		this.row = row;
	}

	public String getValue(int id)
	{
		return table.getValue(row, id);
	}

	public List<String> getValues(int[] ids)
	{
		List<String> values = new ArrayList<String>();
		for (int id : ids)
		{
			values.add(table.getValue(row, id));
		}
		return values;
	}
}
