/*
 * Callback carrying the id of a page to jump to.
 */
package com.evtanix.optimize;

public interface PageJumpListener
{
	void onPageJump(int pageId);
}
