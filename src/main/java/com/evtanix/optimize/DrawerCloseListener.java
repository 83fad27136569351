package com.evtanix.optimize;

/**
 * Told when a sliding drawer has closed.
 */
public interface DrawerCloseListener
{
	void onDrawerClosed();
}
