package com.evtanix.optimize;

/**
 * A view that asks its data again when the page's refresh button is pressed.
 */
public interface RefreshListener
{
	void refresh();
}
