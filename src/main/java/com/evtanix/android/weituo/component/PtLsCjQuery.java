/*
 * History-trade query component that fixes its frame and page ids at construction. It sends the
 * start and end dates as a two-control request.
 */
package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.RuntimeParam;

/**
 * 历史成交
 */
public class PtLsCjQuery extends WeituoLsQueryComponentBase {
	
	public PtLsCjQuery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFrameIds();
	}

	public PtLsCjQuery(Context context) {
		super(context);
		initFrameIds();
	}
	
	/**
	 * Both constructors call this, so every instance uses frame 2611 and page 20509.
	 */
	private void initFrameIds(){
		this.DRWT_FRAME_ID = 2611;
		this.DRWT_PAGE_ID = 20509;
	}

	@Override
	protected void sendQueryRequest(String weituoStartData, String weituoEndData) {
		// Builds newline-separated key=value lines: control 36633 takes the start date and 36634
		// the end date. No newline follows the last value.
		StringBuffer buffer = new StringBuffer();
		buffer.append("reqctrl=2032\n");
		buffer.append("ctrlcount=2\n");
		buffer.append("ctrlid_" + 0 + "=36633\n");
		buffer.append("ctrlvalue_" + 0 + "=" + weituoStartData + "\n");
		buffer.append("ctrlid_" + 1 + "=36634\n");
		buffer.append("ctrlvalue_" + 1 + "=" + weituoEndData);
		String cachesd = buffer.toString();
		MiddlewareProxy.sendRequest(DRWT_FRAME_ID, DRWT_PAGE_ID, getInstanceId(), cachesd);
	}
	
	@Override
	public void parseRuntimeParam(RuntimeParam data) {
		if (data != null && data.getType() == 5) {

		}
	}


}
