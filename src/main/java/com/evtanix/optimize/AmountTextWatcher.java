/*
 * Keeps the amount view in step with volume edits. After each edit it treats the edited text as
 * the volume and multiplies it by the text in priceInput. It writes the formatted result into the
 * view from Transaction.getCouldbuyVolumeView and then decides whether that view is visible.
 * PriceTextWatcher repeats the same calculation when the price changes, so either field refreshes
 * the one display.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evtanix.android.weituo.component.Transaction;

import java.math.BigDecimal;

public class AmountTextWatcher implements TextWatcher {
	final Transaction transaction;

	public AmountTextWatcher(Transaction transaction) {
		this.transaction = transaction;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {

	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String vol = s.toString();
		String pri = transaction.priceInput.getText().toString();
		// Both texts must be non-empty; otherwise the else branch hides the amount view.
		if (vol != null && !"".equals(vol) && pri != null && !"".equals(pri)) {
			try {
				double price = Double.parseDouble(pri);
				long number = Long.parseLong(vol);
				// Building the BigDecimals from strings multiplies the decimal forms, so 0.1 × 3
				// gives 0.3 instead of the double product 0.30000000000000004; 12.35 × 200 gives
				// 2470.0.
				BigDecimal b1 = new BigDecimal(Double.toString(price));
				BigDecimal b2 = new BigDecimal(Long.toString(number));
				double value = b1.multiply(b2).doubleValue();

				// 此类代码按输入量X100计算金额
				if (TextUtil.usesHundredMultiplier(transaction.stockCodeInput.getText().toString())) {
					// The price is ignored here: volume 5 gives 500, computed as a long and
					// widened to double.
					value = number * 100;
				}
				// An unset setting reads as 0, which prefixes ￥; any other value shows the bare
				// number.
				int couldbuy_money_sign = MiddlewareProxy.getSettingsStoreRef()
						.getInt("ptwt_couldbuy_money_sign", 0);
				if (couldbuy_money_sign == 0) {
					Transaction.getCouldbuyVolumeView(transaction).setText("￥" + Transaction.getPriceFormat(transaction, pri).format(value));
				} else {
					Transaction.getCouldbuyVolumeView(transaction).setText(Transaction.getPriceFormat(transaction, pri).format(value));
				}

				// These three checks run in order, so a later one overrides an earlier one. The
				// view is shown when invisible unless getQsId is "166", then hidden again when
				// shijiaCheckBox is checked or isCouldbuyVolumeHidden is true.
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
				// A volume that is not a whole number, such as 1.5, or an unparsable price lands
				// here and leaves the view's text and visibility as they were.
				e.printStackTrace();
			}

		} else {
			Transaction.getCouldbuyVolumeView(transaction).setVisibility(View.INVISIBLE);
		}

	}

}
