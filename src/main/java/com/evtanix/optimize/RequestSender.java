package com.evtanix.optimize;

/**
 * Opens a frame with one parameter.
 */
public class RequestSender
{
	public static void post(int frameId, RuntimeParam param)
	{
		TradeRequest request = new TradeRequest(0, frameId);
		request.addParam(param);
		MiddlewareProxy.sendRequestInfo(request);
	}
}
