package com.evtanix.optimize;

/**
 * A page component that keeps where it was, for its page to come back there.
 */
public interface ComponentInterface
{
	void savePageState();
}
