/*
 * Dialog button handler that turns a stored action id into a TradeRequest and sends it through
 * MiddlewareProxy when the button is pressed.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class ActionDialogListener implements DialogInterface.OnClickListener {
	final FirstPageXiNan page;
	final int actionId;
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		int what = this.actionId;
		// An id of 0 sends nothing; only id 2602 also carries an extra parameter, with key 5 and
		// value 5000.
		if (what != 0) {
			TradeRequest tRequest = new TradeRequest(0, what);
			if (2602 == what) {
				RequestParam item = new RequestParam(5, Integer.valueOf(5000));
				tRequest.addParam(item);
			}
			MiddlewareProxy.sendRequestInfo(tRequest);
		}
	}
	
	public ActionDialogListener(FirstPageXiNan page,final int actionId){
		this.page = page;
		this.actionId = actionId;
	}

}
