/*
 * Holder of a text and an index for one Transaction, read and written through static accessors;
 * TransactionHandler receives it as the payload of messages 4 and 10.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.Transaction;

public class SelectionState {
	final Transaction transaction;
	private String text;
	private int index;

	public SelectionState(Transaction transaction) {
		this.transaction = transaction;
	}


	public static int getIndex(SelectionState s) {
		return s.index;
	}

	/**
	 * Setters return the value they assign, so a call can be used inline.
	 */
	public static int setIndex(SelectionState s, int index) {
		s.index = index;
		return index;
	}

	public static String setText(SelectionState s, String text) {
		s.text = text;
		return text;
	}

	public static String getText(SelectionState s) {
		return s.text;
	}

}
