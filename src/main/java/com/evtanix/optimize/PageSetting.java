package com.evtanix.optimize;

/**
 * A registered page: its id and its title.
 */
public class PageSetting
{
	private final int pageId;
	private final String title;

	public PageSetting(int pageId, String title)
	{
		this.pageId = pageId;
		this.title = title;
	}

	public int getPageId()
	{
		return pageId;
	}

	public String getTitle()
	{
		return title;
	}
}
