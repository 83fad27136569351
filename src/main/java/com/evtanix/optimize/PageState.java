package com.evtanix.optimize;

/**
 * Where a list page was: its first visible position and the id of its first group's data.
 */
public class PageState
{
	public int position;
	public int id;
}
