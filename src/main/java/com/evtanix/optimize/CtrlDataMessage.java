package com.evtanix.optimize;

import android.util.SparseArray;
import android.util.SparseIntArray;

/**
 * A reply of form controls: a value and a type for each control id, and an error code (-1: no ctrl data).
 */
public class CtrlDataMessage extends DataPacket
{
	private final SparseArray<String> contents = new SparseArray<String>();
	private final SparseIntArray types = new SparseIntArray();
	private final int errorCode;

	public CtrlDataMessage(int frameId, int pageId, int instanceId, int errorCode)
	{
		super(frameId, pageId, instanceId);
		this.errorCode = errorCode;
	}

	public void put(int ctrlId, int type, String content)
	{
		contents.put(ctrlId, content);
		types.put(ctrlId, type);
	}

	public String getCtrlContent(int ctrlId)
	{
		return contents.get(ctrlId);
	}

	public int getCtrlType(int ctrlId)
	{
		return types.get(ctrlId);
	}

	public int getErrorCode()
	{
		return errorCode;
	}
}
