/*
 * Runnable that shows its stored message as a toast in the page's context; the duration 1 equals
 * Toast.LENGTH_LONG.
 */
package com.evtanix.optimize;

import android.widget.Toast;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

public class ShowToastTask implements Runnable {
	public ShowToastTask(HKtpsb page, String message) {
		this.page = page;

		this.text = message;
	}

	final HKtpsb page;
	final String text;

	@Override
	public void run() {
		Toast.makeText(this.page.getContext(), this.text, 1).show();
	}
}
