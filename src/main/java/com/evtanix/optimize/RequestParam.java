package com.evtanix.optimize;

/**
 * A parameter that a request carries to the page it opens; prepare() marks it ready to attach.
 */
public class RequestParam extends RuntimeParam
{
	private boolean prepared;

	public RequestParam(int type, Object value)
	{
		super(type, value);
	}

	public void prepare()
	{
		prepared = true;
	}
}
