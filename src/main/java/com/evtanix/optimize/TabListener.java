/*
 * Callback through which a caller hands on an int page id.
 */
package com.evtanix.optimize;

public interface TabListener
{
	void notifyPage(int pageId);
}
