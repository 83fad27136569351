/*
 * Orders TzckItem objects by ascending time, with equal times giving 0. Comparing instead of
 * subtracting avoids int overflow for far-apart times.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.TZCKZixunNode;

import java.util.Comparator;

/**
 * 按照时间将新闻升序排列
 * 
 */
public class TzckTimeComparator implements Comparator {
	final TZCKZixunNode node;

	public TzckTimeComparator(TZCKZixunNode node) {
		this.node = node;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Both arguments must be TzckItem, or the cast throws ClassCastException.
		return compareTime((TzckItem) lhs, (TzckItem) rhs);
	}

	public int compareTime(TzckItem item1, TzckItem item2) {
		return (item1.time < item2.time) ? -1 : ((item1.time == item2.time) ? 0 : 1);
	}
}
