package com.evtanix.optimize;

/**
 * A menu item the user chose, handed to the page's components as a type-30 parameter.
 */
public class PageEvent
{
	private final int menuId;

	public PageEvent(int menuId)
	{
		this.menuId = menuId;
	}

	public int getMenuId()
	{
		return menuId;
	}
}
