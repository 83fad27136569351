/*
 * Callback the expandable adapter uses to report a single row's vote, passing the vote code and
 * the row's number text.
 */
package com.evtanix.optimize;

public interface FeilijiBtnListener {

	public void onFeilijiBtnClick(int type, String stockcode);
}
