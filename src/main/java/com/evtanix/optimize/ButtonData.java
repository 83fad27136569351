package com.evtanix.optimize;

/**
 * A stock handed to a page (type 21 parameter), with the id of what the page opens at.
 */
public class ButtonData
{
	public String stockName;
	public String stockCode;
	public String marketType;
	private int id;

	public ButtonData(String name, String code)
	{
		this(name, code, null);
	}

	public ButtonData(String name, String code, String market)
	{
		stockName = name;
		stockCode = code;
		marketType = market;
	}

	public void setId(int id)
	{
		this.id = id;
	}
}
