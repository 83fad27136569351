package com.evtanix.optimize;

/**
 * A page container that says whether it holds all of its page's components itself.
 */
public interface ComponentContainerExtra
{
	boolean containsAllInsideComponent();
}
