package com.evtanix.optimize;

import java.util.ArrayList;
import java.util.List;

/**
 * A navigation action: open the frame or page with the given id, handing it the parameters attached here,
 * or, made without an id, go back to the page before. MiddlewareProxy.sendRequestInfo passes it to
 * RequestDispatcher.
 */
public class Request
{
	/** The id of a request that goes back instead of opening a page. */
	public static final int BACK = -1;
	protected final int type;
	protected final int id;
	private final List<RuntimeParam> params = new ArrayList<RuntimeParam>();

	public Request(int type, int id)
	{
		this.type = type;
		this.id = id;
	}

	/** Goes back to the page before. */
	public Request(int type)
	{
		this(type, BACK);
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
}
