package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.FirstpageNodeCreator;

import java.util.Comparator;

/**
 * 用来排序
 * 
 */
public class NodePositionComparator implements Comparator {
	final FirstpageNodeCreator creator;

	public NodePositionComparator(FirstpageNodeCreator creator) {
		this.creator = creator;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return comparePosition((FirstpageNode) lhs, (FirstpageNode) rhs);
	}

	/**
	 * Sorts by ascending position. Equal positions compare as 0, so the sort decides their order.
	 * Both arguments must be FirstpageNode.
	 */
	public int comparePosition(FirstpageNode nude1, FirstpageNode node2) {
		if (nude1.position < node2.position) {
			return -1;
		} else if (nude1.position == node2.position) {
			return 0;
		} else {
			return 1;
		}
	}

}
