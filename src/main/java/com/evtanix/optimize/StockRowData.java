package com.evtanix.optimize;

/**
 * One self-selected stock: its code, its market and when it was added.
 */
public class StockRowData
{
	public final String code;
	public final String market;
	public final String time;

	public StockRowData(String code, String market, String time)
	{
		this.code = code;
		this.market = market;
		this.time = time;
	}
}
