/*
 * Dialog button handler that does nothing itself; an AlertDialog still closes on its own after a
 * standard button is tapped.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class NoOpDialogListener implements DialogInterface.OnClickListener {
	final FirstPageXiNan page;
	
	public NoOpDialogListener(FirstPageXiNan page){
		this.page = page;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}

	
}
