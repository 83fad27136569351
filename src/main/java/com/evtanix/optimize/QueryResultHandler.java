/*
 * Handler for messages aimed at a query list, bound to the Looper of the thread that created it. A
 * message with what 4 shows the login-first toast from resources. A message with what 3 passes its
 * ArrayPacket payload to the list's table handler.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.HKTPQueryList;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class QueryResultHandler extends Handler {
	public QueryResultHandler(HKTPQueryList list) {
		this.list = list;
	}

	final HKTPQueryList list;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			ToastHelper
					.makeText(this.list.getContext(),
							this.list.getContext().getResources()
									.getString(R.string.login_first), 4000, 1)
					.show();
			break;
		case 3:
			// Payloads of any other type, including null, are dropped; what values other than 3
			// and 4 are ignored as well.
			if ((msg.obj instanceof ArrayPacket))
				HKTPQueryList.handleTableData(this.list, (ArrayPacket) msg.obj);
			break;
		}
	}
}
