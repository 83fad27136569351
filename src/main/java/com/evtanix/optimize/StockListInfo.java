package com.evtanix.optimize;

/**
 * The list of stocks that a page was opened from, kept by HgtStockInfo for each page mode: each
 * stock's code, name and market, and the one chosen, so the stock page can swipe to its neighbours.
 */
public class StockListInfo
{
	private IntList codes = new IntList();
	private IntList names = new IntList();
	private IntList types = new IntList();
	private int[] typeInfo = new int[0];
	private int selectedIndex = -1;

	/** The list of a page's rows (their codes, names and markets), with the chosen row. */
	public static StockListInfo of(IntList codes, IntList names, IntList types, int selected)
	{
		StockListInfo list = new StockListInfo();
		list.setSelectedIndex(selected);
		list.setCodeList(codes);
		list.setNameList(names);
		list.setTypeList(types);
		list.setTypeInfo(TextUtil.convertTypeList(types));
		return list;
	}

	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}

	public void setCodeList(IntList list)
	{
		codes = list;
	}

	public void setNameList(IntList list)
	{
		names = list;
	}

	/** Each stock's market, as the list's rows gave it. */
	public void setTypeList(IntList list)
	{
		types = list;
	}

	/** Each stock's market id as a number. */
	public void setTypeInfo(int[] info)
	{
		typeInfo = info;
	}

	public IntList getStockCodes()
	{
		return codes;
	}

	public IntList getStockNames()
	{
		return names;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}
}
