package com.evtanix.optimize;

/**
 * Where a component is in its page's life: 2 background, 3 foreground, 4 removed.
 */
public class ComponentState
{
	public int status;
}
