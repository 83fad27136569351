package com.evtanix.optimize;

/**
 * A stock: its code, name and market, with the pinyin and market order the stock list keeps.
 */
public class StockInfo
{
	public String code;
	public String name;
	public String market;
	/** The market's name as the holdings list shows it, for a stock picked there. */
	public String marketName;
	public String pinyin;
	/** The kind of security, as the stock search answers it. */
	public String stockType;
	public int marketOrder;

	public StockInfo()
	{
	}

	public StockInfo(String name, String code)
	{
		this(name, code, null);
	}

	public StockInfo(String name, String code, String market)
	{
		this.name = name;
		this.code = code;
		this.market = market;
	}

	public boolean isValid()
	{
		return code != null && code.trim().length() > 0;
	}
}
