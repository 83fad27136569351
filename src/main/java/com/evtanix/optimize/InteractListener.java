package com.evtanix.optimize;

/**
 * Told the action of the button the user pressed in a server's interactive dialog.
 */
public interface InteractListener
{
	void onAction(String action);
}
