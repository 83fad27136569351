package com.evtanix.optimize;

/**
 * Anything that asks the server for data and receives its replies.
 */
public interface RequestClient2
{
	void request();

	void receive(DataPacket packet);
}
