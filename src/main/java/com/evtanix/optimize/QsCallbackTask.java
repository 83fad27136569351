/*
 * Passes the stored data object to the node's handleNodeData when run, on whatever thread runs the
 * task.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.qs.AbsFirstpageNodeQs;

public class QsCallbackTask implements Runnable {
	final AbsFirstpageNodeQs node;
	
	final Object data;

	public QsCallbackTask(AbsFirstpageNodeQs node, Object data) {
		this.node = node;
		this.data = data;
	}
	
	@Override
	public void run() {
		node.handleNodeData(data);
	}

}
