package com.evtanix.optimize;

/**
 * The stock a request is about: code, name, market, and the kind of request.
 */
public class RequestKey
{
	public final String code;
	public final String name;
	public final String market;
	public final int type;

	public RequestKey(String code, String name, String market, int type)
	{
		this.code = code;
		this.name = name;
		this.market = market;
		this.type = type;
	}
}
