package com.evtanix.optimize;

/**
 * A page to open within a frame, with its parameter: the frame's page hands it on.
 */
public class RequestPair
{
	public final int frameId;
	public final int pageId;
	public final RequestParam param;

	public RequestPair(int frameId, int pageId, RequestParam param)
	{
		this.frameId = frameId;
		this.pageId = pageId;
		this.param = param;
	}
}
