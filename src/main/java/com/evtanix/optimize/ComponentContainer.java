package com.evtanix.optimize;

/**
 * A component that repaints itself when the theme changes.
 */
public interface ComponentContainer
{
	void notifyThemeChanged();
}
