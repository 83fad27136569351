package com.evtanix.optimize;

/**
 * Holds the listener of the page in the foreground that waits for an answer (the feedback form's),
 * so an answer that comes after the page is gone reaches nobody.
 */
public class ComponentManager
{
	private static final ComponentManager instance = new ComponentManager();
	private FeedBackPageListener listener;

	public static ComponentManager getInstance()
	{
		return instance;
	}

	/** Replaces the listener; null removes it. */
	public void register(FeedBackPageListener listener)
	{
		this.listener = listener;
	}

	public FeedBackPageListener getListener()
	{
		return listener;
	}
}
