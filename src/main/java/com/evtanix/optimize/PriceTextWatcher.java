/*
 * Checks the price field as it is edited and recomputes what depends on it. beforeTextChanged
 * records the text and cursor. afterTextChanged rejects a leading dot or a second dot by restoring
 * the recorded text and showing a toast. Otherwise it refreshes the amount view the same way
 * AmountTextWatcher does and, when buying, asks PriceChangeRequestClient for new data.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.math.BigDecimal;

public class PriceTextWatcher implements TextWatcher {
	final Transaction transaction;
	/**
	 * Holds the restored text only while setText runs, so the afterTextChanged call that setText
	 * triggers sees equal text and returns; it is null the rest of the time.
	 */
	private String lastText;
	/**
	 * Text from before the current edit, kept so an invalid edit can be undone.
	 */
	private String currentText;
	private int selectionStart;

	public PriceTextWatcher(Transaction transaction) {
		this.transaction = transaction;
		lastText = null;
		currentText = null;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		this.selectionStart = transaction.priceInput.getSelectionStart();
		this.currentText = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		String txt = s.toString();
		int currentLen = txt.length();
		StringBuffer valid = new StringBuffer();
		boolean editInvalid = false;
		if (txt != null && !txt.equals(this.lastText)) {
			int dotCount = 0;
			// Only the first problem found is reported, because each invalid case breaks out of
			// the scan.
			for (int i = 0; i < txt.length(); i++) {
				char cc = txt.charAt(i);
				if (cc == '.') {
					// A dot at position 0 is rejected at once, e.g. ".5".
					if (i == 0) {
						valid.append(transaction.getResources().getString(
								R.string.weituo_price_notice1));

						editInvalid = true;
						break;
					}
					dotCount++;
				}

				// E.g. "1.2.3" fails at its second dot.
				if (dotCount > 1) {
					valid.append(transaction.getResources().getString(
							R.string.weituo_price_notice2));
					editInvalid = true;
					break;
				}
			}

			if (editInvalid) {
				// lastText must be set before setText so the re-entrant call is skipped; it is
				// cleared right after so the next user edit is checked.
				this.lastText = this.currentText;
				int oldLastTextLen = this.lastText.length();

				transaction.priceInput.setText(this.lastText);
				this.lastText = null;
				Editable text = transaction.priceInput.getText();

				if (text != null) {
					// diff is how many characters the rejected edit added: typing a dot into "1.5"
					// gives 4 − 3 = 1. The cursor is placed diff before the recorded
					// selectionStart, capped at the restored text's length.
					final int diff = currentLen - oldLastTextLen;
					final int start = this.selectionStart - diff;
					final int curTextLen = text.toString().length();
					Selection.setSelection(text, Math.min(start, curTextLen));
					transaction.priceInput.invalidate();
					ToastHelper.makeText(transaction.getContext(),
							valid.toString(), 4000, 0).show();
				}
				// Returning here skips both the amount update and the price request for the
				// rejected text.
				return;
			}
			String pri = txt;
			String vol = transaction.volumeInput.getText().toString();
			if (!"".equals(pri) && !"".equals(vol)) {
				try {
					double price = Double.parseDouble(pri);
					long number = Long.parseLong(vol);
					BigDecimal b1 = new BigDecimal(Double.toString(price));
					BigDecimal b2 = new BigDecimal(Long.toString(number));
					double value = b1.multiply(b2).doubleValue();

					// 此类代码按输入量X100计算金额
					if (TextUtil.usesHundredMultiplier(transaction.stockCodeInput.getText().toString())) {
						value = number * 100;
					}
					int couldbuy_money_sign = MiddlewareProxy.getSettingsStoreRef()
							.getInt("ptwt_couldbuy_money_sign", 0);
					if (couldbuy_money_sign == 0) {
						Transaction.getCouldbuyVolumeView(transaction).setText("￥" + Transaction.getPriceFormat(transaction, pri).format(value));
					} else {
						Transaction.getCouldbuyVolumeView(transaction).setText(Transaction.getPriceFormat(transaction, pri).format(value));
					}

					if (Transaction.getCouldbuyVolumeView(transaction).getVisibility() == View.INVISIBLE
							&& !"166".equals(Transaction.getQsId(transaction))) {
						Transaction.getCouldbuyVolumeView(transaction).setVisibility(View.VISIBLE);
					}
					if (Transaction.getCouldbuyVolumeView(transaction).getVisibility() == View.VISIBLE
							&& transaction.shijiaCheckBox.isChecked()) {
						Transaction.getCouldbuyVolumeView(transaction).setVisibility(View.INVISIBLE);
					}
					if (Transaction.isCouldbuyVolumeHidden(transaction)) {
						Transaction.getCouldbuyVolumeView(transaction).setVisibility(View.INVISIBLE);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

			} else {
				if (Transaction.getCouldbuyVolumeView(transaction).getVisibility() == View.VISIBLE) {
					Transaction.getCouldbuyVolumeView(transaction).setVisibility(View.INVISIBLE);
				}
				// With an empty price on the buy side, the view from getCouldbuyView is hidden
				// too; PriceChangeUpdateTask shows it again after the next reply.
				if ("".equals(pri) && transaction.isBuy) {
					Transaction.getCouldbuyView(transaction).setVisibility(View.INVISIBLE);
				}
			}

			// The client is created once and reused. Each request replaces any send still pending,
			// so fast typing sends only the last price; this runs even when the amount parse above
			// failed.
			if (!"".equals(pri) && transaction.isBuy) {
				if (Transaction.getRealTimeTaskOf(transaction) == null) {
					Transaction.setRealTimeTask(transaction, new PriceChangeRequestClient(transaction));
				}
				Transaction.getRealTimeTaskOf(transaction).request();
			}
		}
	}
}
