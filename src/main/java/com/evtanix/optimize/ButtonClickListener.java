/*
 * Click handler that sends the same TradeRequest, built with 1 and 2102, through MiddlewareProxy
 * on every click, whichever view was clicked.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class ButtonClickListener implements View.OnClickListener {
	final FirstPageXiNan page;
	
	public ButtonClickListener(FirstPageXiNan page){
		this.page = page;
	}

	@Override
	public void onClick(View arg0) {
		TradeRequest request = new TradeRequest(1, 2102);
        MiddlewareProxy.sendRequestInfo(request);
	}

}
