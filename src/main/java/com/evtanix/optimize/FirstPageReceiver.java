/*
 * Sends the request for H5 page parameters and turns the reply into work queued with the page's
 * post. A CtrlDataMessage reply becomes an OpenH5PageRunnable carrying four control values, the
 * device ID and the session key. A NoticeMessage reply becomes a FirstPageDataRunnable, and other
 * packet types are ignored.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.evtanix.android.weituo.component.hkstock.HKStockFirstPage;

/**
 * 请求H5页面参数并接收应答
 */
public class FirstPageReceiver implements RequestClient2 {

    final HKStockFirstPage page;

    public FirstPageReceiver(HKStockFirstPage page) {
        this.page = page;
    }

    /**
     * On InstanceException the trace is printed and -1 is returned, so request still goes out with
     * sequence -1.
     */
    public int getRequestSeq() {
        int requestSeq = -1;
        try {
            requestSeq = ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
        return requestSeq;
    }

    @Override
    public void receive(DataPacket dataPacket) {
        if (dataPacket instanceof CtrlDataMessage) {
            CtrlDataMessage ctrlMessage = (CtrlDataMessage) dataPacket;
            // The four control values are read before posting, and the runnable carries the
            // resulting strings.
            String value1001 = ctrlMessage.getCtrlContent(0x3E9);
            String value1002 = ctrlMessage.getCtrlContent(0x3EA);
            String value1003 = ctrlMessage.getCtrlContent(0x3EB);
            String value1004 = ctrlMessage.getCtrlContent(0x3EC);
            // Reading the device ID needs the telephony system service. Both it and the session
            // key are read on the thread that calls receive.
            String deviceId = ((TelephonyManager) page.getContext().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            String sessionId = MiddlewareProxy.getUserSession().getSessionKey();
            page.post(new OpenH5PageRunnable(this, value1002, value1001, deviceId, value1003, value1004, sessionId));
        } else if (dataPacket instanceof NoticeMessage) {
            page.post(new FirstPageDataRunnable(this, dataPacket));
        }
    }

    @Override
    public void request() {
        // The request carries an empty parameter string and the sequence from getRequestSeq.
        MiddlewareProxy.sendRequest(3648, 20528, getRequestSeq(), "");
    }
}
