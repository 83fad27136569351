package com.evtanix.optimize;

/**
 * A reply from the server, addressed to the frame, page and instance id of the request it answers.
 */
public class DataPacket
{
	private final int frameId;
	private final int pageId;
	private final int instanceId;

	public DataPacket(int frameId, int pageId, int instanceId)
	{
		this.frameId = frameId;
		this.pageId = pageId;
		this.instanceId = instanceId;
	}

	public int getFrameId()
	{
		return frameId;
	}

	public int getPageId()
	{
		return pageId;
	}

	public int getInstanceId()
	{
		return instanceId;
	}
}
