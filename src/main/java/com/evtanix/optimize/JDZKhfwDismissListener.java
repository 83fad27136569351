/*
 * Closes the dialog when any button is pressed; it does exactly what the page's close listener
 * does.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.JDZKhfwXiNan;

public class JDZKhfwDismissListener implements DialogInterface.OnClickListener {
	final JDZKhfwXiNan page;
	
	public JDZKhfwDismissListener(final JDZKhfwXiNan page){
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		arg0.dismiss();
	}
}
