/*
 * Dismiss listener with an empty body; ShowWeituoConfirmTask installs it, so closing that dialog
 * triggers no further action.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.weituo.component.hkstock.HKtpsb;

public class EmptyDismissListener2 implements DialogInterface.OnDismissListener {
	public EmptyDismissListener2(HKtpsb page) {
		this.page = page;
	}

	final HKtpsb page;

	public void onDismiss(DialogInterface dialog) {
	}
}
