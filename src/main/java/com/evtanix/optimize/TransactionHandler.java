/*
 * Runs actions on the transaction for messages keyed by msg.what, such as the 11, 9 and 2 that
 * FenjiFundRequestClient sends. Each case casts msg.obj to the type it expects, so a sender must
 * pair each code with that type or the cast throws. Unknown codes are ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class TransactionHandler extends Handler {
	final Transaction transaction;

	public TransactionHandler(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void handleMessage(Message msg) {
		Object obj = null;
		int what = msg.what;
		switch (what) {
		// Reloads the current stock: clear runs first, then currentStock's code goes back into
		// stockCodeInput and its info is requested.
		case 3:
			this.transaction.clear(true);
			if (this.transaction.stockCodeInput != null) {
				this.transaction.stockCodeInput.setText(this.transaction.currentStock.code);
			}
			Transaction.requestStockInfoByCode(this.transaction, this.transaction.currentStock.code);
			break;
		case 5:
			String tips = this.transaction.getContext().getResources().getString(R.string.login_first);
			ToastHelper.makeText(this.transaction.getContext(), tips, 4000, 1).show();
			break;
		case 2:
			obj = msg.obj;
			this.transaction.showNoticeDialog((NoticeMessage) obj);
			break;
		case 4:
			obj = msg.obj;
			Transaction.showOkDialog(this.transaction, (SelectionState) obj);
			break;
		case 10:
			obj = msg.obj;
			Transaction.showConfirmDialog(this.transaction, (SelectionState) obj);
			break;
		case 7:
			// No list update while content_buy_stock is visible; the message is dropped, not
			// deferred.
			RelativeLayout relativeLayout = (RelativeLayout) this.transaction.findViewById(R.id.content_buy_stock);
			if (relativeLayout.getVisibility() == View.VISIBLE) {
				return;
			}
			obj = msg.obj;
			// A payload that is not an ArrayPacket skips the data update, but the list visibility
			// below is still recomputed from the existing adapter.
			if (obj instanceof ArrayPacket) {
				ArrayPacket stockList = (ArrayPacket) obj;
				Transaction.applyChicangListFor(this.transaction, stockList);
			}
			LinearLayout stockListView = (LinearLayout) this.transaction.findViewById(R.id.stock_search);
			// The stock_search list is shown only when the holding adapter has at least one row;
			// otherwise it is GONE and takes no space.
			if (Transaction.getHoldingAdapter(this.transaction) != null
					&& Transaction.getHoldingAdapter(this.transaction).getCount() > 0) {
				stockListView.setVisibility(View.VISIBLE);
			} else {
				stockListView.setVisibility(View.GONE);
			}
			break;
		case 9:
			obj = msg.obj;
			Transaction.triggerDangerPrompt(this.transaction, (NoticeMessage) obj);
			break;
		case 11:
			obj = msg.obj;
			Transaction.applyFenjiFundData(this.transaction, (CtrlDataMessage) obj);
			break;
		case 1:
			obj = msg.obj;
			Transaction.applyCtrlStruct(this.transaction, (CtrlDataMessage) obj);
			break;
		// Opens the input panel for the code in msg.obj: clear(true), write the code into
		// stockCodeInput, then request its info. Focus is cleared both before and after setText.
		case 6:
			Transaction.showInputPanelFor(this.transaction, true);
			this.transaction.clear(true);
			this.transaction.clearFocus();
			if (this.transaction.stockCodeInput != null) {
				obj = msg.obj;
				this.transaction.stockCodeInput.setText((String) obj);
			}
			this.transaction.clearFocus();
			obj = msg.obj;
			Transaction.requestStockInfoByCode(this.transaction, (String) obj);
			break;
		// Like 6, but with the panel hidden and clear(false), and the code is not written into
		// stockCodeInput.
		case 8:
			Transaction.showInputPanelFor(this.transaction, false);
			this.transaction.clear(false);
			obj = msg.obj;
			Transaction.requestStockInfoByCode(this.transaction, (String) obj);
			break;
		default:
			// do nothing
			return;
		}
	}
}
