package com.evtanix.optimize;

/**
 * A typed value handed to a page's components through PageLifecycle.parseRuntimeParam.
 */
public class RuntimeParam
{
	private final int type;
	private final Object value;

	public RuntimeParam(int type, Object value)
	{
		this.type = type;
		this.value = value;
	}

	public int getType()
	{
		return type;
	}

	public Object getValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return type + "=" + value;
	}
}
