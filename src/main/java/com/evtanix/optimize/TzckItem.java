/*
 * One news row: its title, the url used as click tag, and a time used for sorting.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.TZCKZixunNode;

public class TzckItem {
	public TzckItem(TZCKZixunNode node) {
		this.node = node;
	}
	
	final TZCKZixunNode node;

	public String title;

	public String url;

	public int time;
}
