package com.evtanix.optimize;

/**
 * Told when the page below it shows or hides, as a page's top bar is.
 */
public interface VisibleChangeListener
{
	void visibleChanged(boolean visible);
}
