package com.evtanix.optimize;

/**
 * A client of its own beside a page: it asks the server once and takes the replies addressed to
 * its instance id.
 */
public abstract class ReceiverBase implements RequestClient2
{
	/** This client's instance id, registered on first use. */
	public int getParams()
	{
		try
		{
			return ClientManager.getInstanceId(this);
		}
		catch (InstanceException e)
		{
			return -1;
		}
	}
}
