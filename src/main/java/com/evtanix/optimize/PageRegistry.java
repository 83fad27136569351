package com.evtanix.optimize;

import android.util.SparseArray;

/**
 * The pages the app knows, by id, with their titles.
 */
public class PageRegistry
{
	private final SparseArray<PageSetting> pages = new SparseArray<PageSetting>();

	public void registerPage(int pageId, String title)
	{
		pages.put(pageId, new PageSetting(pageId, title));
	}

	public PageSetting getPageSetting(int pageId)
	{
		return pages.get(pageId);
	}
}
