/*
 * Handles clicks from the single-choice dialog. An item position becomes the transaction's
 * selected index. The entry at that index, in the name array and code list chosen by getReqFlag,
 * is then copied into shijiaMethod, the getShijiaButton label and the strategy code. The negative
 * button re-applies the stored index instead; the positive button changes nothing.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.Transaction;

public class SelectionClickListener implements DialogInterface.OnClickListener {
	final Transaction transaction;
	/**
	 * Local copy only; the rest of the code reads the value stored through
	 * Transaction.setSelectedIndex.
	 */
	private int selectedIndex;
	
	public SelectionClickListener(Transaction transaction, int selectedIndex) {
		this.transaction = transaction;
		this.selectedIndex = selectedIndex;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// Item positions are 0 or more while DialogInterface button codes are negative, so this
		// test separates list taps from buttons.
		if (which >= 0) {
			selectedIndex = which;
			// Stored before the branches, which all read it back through getSelectedIndex.
			Transaction.setSelectedIndex(transaction, selectedIndex);
			if (Transaction.getReqFlag(transaction) != null) {
				// Each name array must line up with its code list. Flag "1" with which 2 sets
				// shijiaMethod and the button label to getBuyNameArray()[2], and the strategy code
				// to getBuyCodes().elementAt(2); an index past either end throws.
				if (Transaction.getReqFlag(transaction).equals("2")) {
					transaction.shijiaMethod = Transaction.getSaleNameArray(transaction)[Transaction
							.getSelectedIndex(transaction)];
					Transaction.getShijiaButton(transaction).setText(
							Transaction.getSaleNameArray(transaction)[Transaction
									.getSelectedIndex(transaction)]);
					// This strategy code is what PriceChangeRequestClient sends as control 36647
					// when shijiaCheckBox is checked.
					Transaction.setStrategyCode(transaction,
							(String) Transaction.getSaleCodes(transaction).elementAt(
									Transaction.getSelectedIndex(transaction)));
				} else if (Transaction.getReqFlag(transaction).equals("1")) {
					transaction.shijiaMethod = Transaction.getBuyNameArray(transaction)[Transaction
							.getSelectedIndex(transaction)];
					Transaction.getShijiaButton(transaction).setText(
							Transaction.getBuyNameArray(transaction)[Transaction
									.getSelectedIndex(transaction)]);
					Transaction.setStrategyCode(transaction,
							(String) Transaction.getBuyCodes(transaction).elementAt(
									Transaction.getSelectedIndex(transaction)));
				} else if (Transaction.getReqFlag(transaction).equals("5")) {
					transaction.shijiaMethod = Transaction.getMarketNameArray(transaction)[Transaction
							.getSelectedIndex(transaction)];
					Transaction.getShijiaButton(transaction).setText(
							Transaction.getMarketNameArray(transaction)[Transaction
									.getSelectedIndex(transaction)]);
					Transaction.setStrategyCode(transaction,
							(String) Transaction.getMarketCodes(transaction).elementAt(
									Transaction.getSelectedIndex(transaction)));
				} else if (Transaction.getReqFlag(transaction).equals("4")) {
					transaction.shijiaMethod = Transaction.getHoldNameArray(transaction)[Transaction
							.getSelectedIndex(transaction)];
					Transaction.getShijiaButton(transaction).setText(
							Transaction.getHoldNameArray(transaction)[Transaction
									.getSelectedIndex(transaction)]);
					Transaction.setStrategyCode(transaction,
							(String) Transaction.getHoldCodes(transaction).elementAt(
									Transaction.getSelectedIndex(transaction)));
				}
			}
			// Only the item branch dismisses the dialog explicitly.
			dialog.dismiss();
		} else if (which == DialogInterface.BUTTON_POSITIVE) {

		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			// The stored index is left as it was, so the label, method and code are rewritten to
			// match the last item chosen, undoing any drift since then.
			selectedIndex = Transaction.getSelectedIndex(transaction);
			if (Transaction.getReqFlag(transaction) != null) {
				if (Transaction.getReqFlag(transaction).equals("2")) {
					transaction.shijiaMethod = Transaction.getSaleNameArray(transaction)[Transaction
							.getSelectedIndex(transaction)];
					Transaction.getShijiaButton(transaction).setText(
							Transaction.getSaleNameArray(transaction)[Transaction
									.getSelectedIndex(transaction)]);
					Transaction.setStrategyCode(transaction,
							(String) Transaction.getSaleCodes(transaction).elementAt(
									Transaction.getSelectedIndex(transaction)));
				} else if (Transaction.getReqFlag(transaction).equals("1")) {
					transaction.shijiaMethod = Transaction.getBuyNameArray(transaction)[Transaction
							.getSelectedIndex(transaction)];
					Transaction.getShijiaButton(transaction).setText(
							Transaction.getBuyNameArray(transaction)[Transaction
									.getSelectedIndex(transaction)]);
					Transaction.setStrategyCode(transaction,
							(String) Transaction.getBuyCodes(transaction).elementAt(
									Transaction.getSelectedIndex(transaction)));
				} else if (Transaction.getReqFlag(transaction).equals("5")) {
					transaction.shijiaMethod = Transaction.getMarketNameArray(transaction)[Transaction
							.getSelectedIndex(transaction)];
					Transaction.getShijiaButton(transaction).setText(
							Transaction.getMarketNameArray(transaction)[Transaction
									.getSelectedIndex(transaction)]);
					Transaction.setStrategyCode(transaction,
							(String) Transaction.getMarketCodes(transaction).elementAt(
									Transaction.getSelectedIndex(transaction)));
				} else if (Transaction.getReqFlag(transaction).equals("4")) {
					transaction.shijiaMethod = Transaction.getHoldNameArray(transaction)[Transaction
							.getSelectedIndex(transaction)];
					Transaction.getShijiaButton(transaction).setText(
							Transaction.getHoldNameArray(transaction)[Transaction
									.getSelectedIndex(transaction)]);
					Transaction.setStrategyCode(transaction,
							(String) Transaction.getHoldCodes(transaction).elementAt(
									Transaction.getSelectedIndex(transaction)));
				}
			}
		}
	}
}
