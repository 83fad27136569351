/*
 * Runnable that writes its stored value into the page's info view, cast to String; a value that is
 * not a String throws ClassCastException when it runs.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

public class SetTextTask implements Runnable {
	final HKtpsb page;
	final Object value;

	public SetTextTask(HKtpsb page, Object value) {
		this.page = page;

		this.value = value;
	}

	@Override
	public void run() {
		HKtpsb.getInfoView(this.page).setText((String) this.value);
	}
}
