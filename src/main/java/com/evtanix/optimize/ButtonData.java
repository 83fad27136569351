package com.evtanix.optimize;

/**
 * What a button or link opens a page with: a stock (name, code and market) and the id of the view
 * the page shows it in.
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

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}
}
