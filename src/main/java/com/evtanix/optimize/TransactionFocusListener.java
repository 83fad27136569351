/*
 * Forwards input events from the transaction's fields to Transaction. IME actions, keyboard
 * events, focus changes and key presses pass straight through, and the key handler's boolean
 * result is returned unchanged.
 */
package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.Transaction;

public class TransactionFocusListener extends InputEventListener {
	final Transaction transaction;

	public TransactionFocusListener(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void onInputAction(int position, View view) {
		this.transaction.handleOnImeActionEvent(position, view);
	}

	@Override
	public void onKeyboardEvent(int flag, View parent, int[] position) {
		Transaction.applyChicangRatioFor(this.transaction, flag, parent, position);
	}

	@Override
	public void onInputClick(View v) {
		// Clicks on views other than EditText are ignored. A click on stockCodeInput also hides
		// the stock info and the buy panel after the field status update.
		if (v instanceof EditText) {
			Transaction.updateFieldStatusFor(this.transaction, v);
			if (v == this.transaction.stockCodeInput) {
				Transaction.hideStockInfoFor(this.transaction);
				Transaction.hideBuyPanelFor(this.transaction);
			}
		}
	}

	@Override
	public void onInputFocusChange(View v, boolean hasFocus) {
		Transaction.handleFocusChangeFor(this.transaction, v, hasFocus);
	}

	@Override
	public boolean onInputKey(View v, int keyCode, KeyEvent event) {
		return Transaction.dispatchKeyAction(this.transaction, v, keyCode, event);
	}
}
