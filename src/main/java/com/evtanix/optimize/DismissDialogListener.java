/*
 * Dialog button handler whose only action is to dismiss the dialog that the pressed button belongs
 * to, whichever button it is.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class DismissDialogListener implements DialogInterface.OnClickListener {
	final FirstPageXiNan page;
	
	public DismissDialogListener(FirstPageXiNan page){
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	   arg0.dismiss();
	}

	
}
