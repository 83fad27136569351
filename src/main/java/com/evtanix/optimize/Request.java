package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * A navigation action: open the frame or page with the given id, handing it the parameters attached here.
 * MiddlewareProxy.sendRequestInfo passes it to RequestDispatcher.
 */
public class Request
{
	protected final int type;
	protected final int id;
	private final List<RuntimeParam> params = new ArrayList<RuntimeParam>();
	private boolean flag;

	public Request(int type, int id)
	{
		this.type = type;
		this.id = id;
	}

	public int getType()
	{
		return type;
	}

	public int getPageId()
	{
		return id;
	}

	public void addParam(RuntimeParam param)
	{
		if (param != null)
		{
			params.add(param);
		}
	}

	/** Replaces the parameters with the given one. */
	public void setParam(RuntimeParam param)
	{
		params.clear();
		addParam(param);
	}

	public List<RuntimeParam> getParams()
	{
		return params;
	}

	/** A flag that the opened page may read. */
	public void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	@Override
	public String toString()
	{
		return getClass().getSimpleName() + "(" + type + "," + id + ") " + params;
	}
}
