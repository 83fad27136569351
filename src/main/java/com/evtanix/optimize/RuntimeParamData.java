package com.evtanix.optimize;

/**
 * An option contract handed to the option trade pages (type-49 parameter): the contract, whether
 * the pages may change it, and its option type.
 */
public class RuntimeParamData extends StockInfo
{
	private String qiQuanType;
	private boolean editable = true;

	public RuntimeParamData(String name, String code)
	{
		super(name, code);
	}

	public void setQiQuanType(String type)
	{
		qiQuanType = type;
	}

	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}
}
