/*
 * Runnable that copies the first of the page's spinner items into the spinner's edit text. When
 * the list is empty, the text is left unchanged.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class SetFirstSpinnerTextTask implements Runnable {
	public SetFirstSpinnerTextTask(HKtpsb page) {
		this.page = page;
	}

	final HKtpsb page;

	@Override
	public void run() {
		// The first item is cast to CharSequence, so the list must hold strings or other
		// CharSequence values.
		if (HKtpsb.getSpinnerItems(this.page).size() > 0)
			((EditText) HKtpsb.getSpinnerLayout(this.page).findViewById(R.id.spinner_view_et))
					.setText((CharSequence) HKtpsb.getSpinnerItems(this.page).get(0));
	}
}
