package com.evtanix.optimize;

import android.util.SparseArray;

/**
 * One holding of the sell side's holdings picker: its values by column id (2103 name, 2102 code,
 * and the market column).
 */
public class HoldingStockItem
{
	final HoldingStockAdapter adapter;
	private final SparseArray<String> values = new SparseArray<String>();

	public HoldingStockItem(HoldingStockAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void setValue(int id, String value)
	{
		values.put(id, value);
	}

	public String getValue(int id)
	{
		return values.get(id);
	}
}
