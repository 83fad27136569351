package com.evtanix.optimize;

/**
 * A reply of raw bytes, of a type that says how to read them.
 */
public class BinaryNetMessage extends DataPacket
{
	private final int dataType;
	private final byte[] data;

	public BinaryNetMessage(int frameId, int pageId, int instanceId, int dataType, byte[] data)
	{
		super(frameId, pageId, instanceId);
		this.dataType = dataType;
		this.data = data;
	}

	public int getDataType()
	{
		return dataType;
	}

	public byte[] getData()
	{
		return data;
	}
}
