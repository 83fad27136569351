/*
 * Calls one node's requestContent with the forceRefresh flag fixed at construction, so each node's
 * request can be queued as its own runnable.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.AbsFirstpageNode;
import com.evtanix.android.component.firstpage.FirstpageNodeCreator;

/**
 * 逐个发送请求
 * 
 */
public class NodeContentRequestTask implements Runnable {
	final FirstpageNodeCreator creator;

	final AbsFirstpageNode node;

	final boolean forceRefresh;

	public NodeContentRequestTask(FirstpageNodeCreator creator, AbsFirstpageNode node, boolean forceRefresh) {
		this.creator = creator;
		this.node = node;
		this.forceRefresh = forceRefresh;
	}

	@Override
	public void run() {
		node.requestContent(forceRefresh);
	}

}
