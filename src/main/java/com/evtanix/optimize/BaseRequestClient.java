package com.evtanix.optimize;

/**
 * A client that sends one request and hands its reply to a listener.
 */
public abstract class BaseRequestClient implements RequestClient2
{
	protected int instanceId = -1;
	protected RequestListener listener;
	protected NetworkDataReceiver dataReceiver;

	/** Who takes the reply with this client. */
	public void setDataReceiver(NetworkDataReceiver receiver)
	{
		dataReceiver = receiver;
	}

	public void setListener(RequestListener listener)
	{
		this.listener = listener;
	}
}
