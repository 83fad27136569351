package com.evtanix.optimize;

/**
 * Told of the reply to a RequestClient's request.
 */
public interface RequestListener
{
	void onResponse(DataPacket packet);
}
