package com.evtanix.optimize;

import java.util.Vector;

/**
 * A request that the server may answer with an interactive dialog: its frame, its type, its text
 * (the sections of controls by id) and the ids of its controls, under which InteractManager keeps
 * it.
 */
public class InteractRequest
{
	private final int frameId;
	private final int type;
	private final String requestText;
	private final Vector<Integer> ctrlIds;

	public InteractRequest(int frameId, int type, String requestText, Vector<Integer> ctrlIds)
	{
		this.frameId = frameId;
		this.type = type;
		this.requestText = requestText;
		this.ctrlIds = ctrlIds;
	}

	public int getFrameId()
	{
		return frameId;
	}

	public int getType()
	{
		return type;
	}

	public String getRequestText()
	{
		return requestText;
	}

	public Vector<Integer> getCtrlIds()
	{
		return ctrlIds;
	}
}
