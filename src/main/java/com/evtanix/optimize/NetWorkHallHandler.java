/*
 * Message handler for NetWorkHallNew: message 0 loads the owner's customer URL into its browser on
 * the handler's thread; any other code is ignored.
 */
package com.evtanix.optimize;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.xiamen.NetWorkHallNew;

@SuppressLint("HandlerLeak")
public class NetWorkHallHandler extends Handler {
	final NetWorkHallNew owner;
	
	public NetWorkHallHandler(NetWorkHallNew owner){
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			NetWorkHallNew.getBrowser(this.owner).loadCustomerUrl(NetWorkHallNew.getCustomerUrl(this.owner));
			break;
		}
	}

	
}
