/*
 * Looks up a PageInfo from a request id and a page id.
 */
package com.evtanix.optimize;

public interface StockProvider
{
	PageInfo getPageInfo(int requestId, int pageId);
}
