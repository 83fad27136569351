/*
 * Sends the node's data request again, passing the node's own entity and the node itself as the
 * listener.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.LGTNode;

/**
 * 错误信息重新请求
 * 
 */
public class LgtReRequestTask implements Runnable {
	final LGTNode node;

	public LgtReRequestTask(LGTNode node) {
		this.node = node;
	}

	@Override
	public void run() {
		Logger.debug("LGTNode", "reRequest");
		node.requestNodeData(node.getFirstpageNodeEnity(), node);
	}

}
