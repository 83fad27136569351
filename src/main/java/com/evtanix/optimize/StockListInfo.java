package com.evtanix.optimize;

/**
 * The list of stocks that a page was opened from, kept by HgtStockInfo for each page mode: their
 * codes and names, and the one chosen.
 */
public class StockListInfo
{
	private String[] codes;
	private String[] names;
	private int selectedIndex = -1;

	public String[] getStockCodes()
	{
		return codes;
	}

	public void setCodeList(String[] codes)
	{
		this.codes = codes;
	}

	public String[] getStockNames()
	{
		return names;
	}

	public void setNameList(String[] names)
	{
		this.names = names;
	}

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public void setSelectedIndex(int index)
	{
		selectedIndex = index;
	}
}
