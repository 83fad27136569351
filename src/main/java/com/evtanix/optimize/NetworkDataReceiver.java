package com.evtanix.optimize;

/**
 * Takes the reply that a request client received for it.
 */
public interface NetworkDataReceiver
{
	void receiveData(DataPacket packet, BaseRequestClient client);
}
