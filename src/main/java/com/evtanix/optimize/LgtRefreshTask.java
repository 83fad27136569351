/*
 * Calls notifyDataSetChanged on the node's adapter, if one exists, so the list redraws from data
 * already set.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.LGTNode;

/**
 * 消除有数据不刷新viewport
 * 
 */
public class LgtRefreshTask implements Runnable {
	final LGTNode node;

	public LgtRefreshTask(LGTNode node) {
		this.node = node;
	}

	@Override
	public void run() {
		if (LGTNode.getAdapter(node) != null) {
			LGTNode.getAdapter(node).notifyDataSetChanged();
		}
	}

}
