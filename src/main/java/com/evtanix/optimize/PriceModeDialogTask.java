/*
 * Builds and shows a single-choice dialog with a fixed title. getReqFlag picks the list: "2" uses
 * getSaleNameArray, "1" getBuyNameArray, "5" getMarketNameArray and "4" getHoldNameArray.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.Transaction;

public class PriceModeDialogTask implements Runnable {
	final Transaction transaction;

	public PriceModeDialogTask(Transaction transaction) {
		this.transaction = transaction;
	}

	
	@Override
	public void run() {
		AlertDialog.Builder show=new AlertDialog.Builder(transaction.getContext());
		show.setTitle("市价委托方式");
		// With a null flag no dialog is shown; any other unmatched flag still shows the title and
		// the "取消" button, but no items.
		if(Transaction.getReqFlag(transaction)!=null){
			if (Transaction.getReqFlag(transaction).equals("2")) {
				// The item at getSelectedIndex starts checked. The same getRequestHelper listener
				// receives both item positions (0 and up) and the negative button's code.
				show.setSingleChoiceItems(Transaction.getSaleNameArray(transaction),
						Transaction.getSelectedIndex(transaction), Transaction.getRequestHelper(transaction));
				
			}else if (Transaction.getReqFlag(transaction).equals("1")) {
				show.setSingleChoiceItems(Transaction.getBuyNameArray(transaction),
						Transaction.getSelectedIndex(transaction), Transaction.getRequestHelper(transaction));
				
			} else if (Transaction.getReqFlag(transaction).equals("5")) {
				show.setSingleChoiceItems(Transaction.getMarketNameArray(transaction),
						Transaction.getSelectedIndex(transaction), Transaction.getRequestHelper(transaction));
				
			} else if (Transaction.getReqFlag(transaction).equals("4")) {
				show.setSingleChoiceItems(Transaction.getHoldNameArray(transaction),
						Transaction.getSelectedIndex(transaction), Transaction.getRequestHelper(transaction));
				
			}
			show.setNegativeButton("取消",Transaction.getRequestHelper(transaction));
			show.show();
		}
		
	
	}
}
