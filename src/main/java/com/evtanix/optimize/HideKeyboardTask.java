/*
 * Runnable that hides the soft keyboard for the window that holds the given view, reaching the
 * input method service through the page's context.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

public class HideKeyboardTask implements Runnable {
	final HKtpsb page;
	final View view;

	public HideKeyboardTask(HKtpsb page, View view) {
		this.page = page;

		this.view = view;
	}

	/**
	 * "input_method" is Context.INPUT_METHOD_SERVICE, and flag 2 is
	 * InputMethodManager.HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays up.
	 */
	@Override
	public void run() {
		((InputMethodManager) this.page.getContext().getSystemService(
				"input_method")).hideSoftInputFromWindow(this.view
				.getWindowToken(), 2);
	}
}
