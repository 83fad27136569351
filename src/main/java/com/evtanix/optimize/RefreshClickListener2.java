/*
 * Click handler that reloads transaction.chicangStockList through requestByRefresh, and does
 * nothing while that list is null.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

public class RefreshClickListener2 implements View.OnClickListener {
	final Transaction transaction;

	public RefreshClickListener2(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void onClick(View v) {
		if (transaction.chicangStockList != null) {
			transaction.chicangStockList.requestByRefresh();
		}

	}
}
