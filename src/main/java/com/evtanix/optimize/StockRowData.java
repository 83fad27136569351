package com.evtanix.optimize;

/**
 * One self-selected stock: its code, its market, when it was added, and its name once a quote told it.
 */
public class StockRowData
{
	private final String code;
	private final String market;
	private final String time;
	private String name;

	public StockRowData(String code, String market, String time, String name)
	{
		this.code = code;
		this.market = market;
		this.time = time;
		this.name = name;
	}

	public String getCode()
	{
		return code;
	}

	public String getMarketId()
	{
		return market;
	}

	public String getTime()
	{
		return time;
	}

	public String getName()
	{
		return name;
	}

	void setName(String name)
	{
		this.name = name;
	}
}
