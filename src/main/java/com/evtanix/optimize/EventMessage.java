package com.evtanix.optimize;

/**
 * An event sent to the pages by its id, the way a request opens a page: the page registered
 * under the id takes it, and with none registered it goes nowhere.
 */
public class EventMessage extends Request
{
	public EventMessage(int id)
	{
		super(0, id);
	}
}
