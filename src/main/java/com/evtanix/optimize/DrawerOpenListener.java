package com.evtanix.optimize;

/**
 * Told when a sliding drawer has opened.
 */
public interface DrawerOpenListener
{
	void onDrawerOpened();
}
