package com.evtanix.optimize;

/**
 * Keeps the page on top that listens for the back key (NotifyListener), one at a time.
 */
public class NotifyManager
{
	private static final NotifyManager INSTANCE = new NotifyManager();
	private NotifyListener listener;

	public static NotifyManager getInstance()
	{
		return INSTANCE;
	}

	public void addListener(NotifyListener listener)
	{
		this.listener = listener;
	}

	public void removeListener()
	{
		listener = null;
	}

	public NotifyListener getListener()
	{
		return listener;
	}
}
