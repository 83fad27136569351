package com.evtanix.optimize;

/**
 * Keeps what the pages share beside the page helper's values.
 */
public class SharedStore
{
	private final PageHelper pageHelper;

	public SharedStore(PageHelper pageHelper)
	{
		this.pageHelper = pageHelper;
	}
}
