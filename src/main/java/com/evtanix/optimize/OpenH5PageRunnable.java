/*
 * Opens an H5 page by sending a TradeRequest(1, 5004) with one runtime parameter: a Bundle holding
 * the page title, page URL and a JavaScript method name from string resources. The six values
 * captured by FirstPageReceiver go in as that method's parameter array.
 */
package com.evtanix.optimize;

import android.os.Bundle;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * 携带参数打开H5页面
 */
class OpenH5PageRunnable implements Runnable {

    final FirstPageReceiver receiver;

    final String value1002;
    final String value1001;
    final String deviceId;
    final String value1003;
    final String value1004;
    final String sessionId;

    OpenH5PageRunnable(FirstPageReceiver receiver, String value1002, String value1001, String deviceId, String value1003, String value1004, String sessionId) {
        this.receiver = receiver;
        this.value1002 = value1002;
        this.value1001 = value1001;
        this.deviceId = deviceId;
        this.value1003 = value1003;
        this.value1004 = value1004;
        this.sessionId = sessionId;
    }

    @Override
    public void run() {
        TradeRequest tradeRequest = new TradeRequest(1, 5004);
        Bundle bundle = new Bundle();
        bundle.putString("9", receiver.page.getContext().getString(R.string.ggt_h5_url_title));
        bundle.putString("19", receiver.page.getContext().getString(R.string.ggt_h5_url));
        bundle.putString("JS_METHOD", receiver.page.getContext().getString(R.string.browser_called_jsmethod));
        // The array order is fixed here and differs from the constructor's. value1002 comes before
        // value1001, followed by the device ID, value1003, value1004 and the session key.
        bundle.putCharSequenceArray("JS_PARAM", new String[]{value1002, value1001, deviceId, value1003, value1004, sessionId});

        // The Bundle is wrapped as runtime parameter type 4 before the request is sent.
        tradeRequest.addRuntimeParam(new RuntimeParam(4, bundle));
        MiddlewareProxy.sendRequestInfo(tradeRequest);
    }
}
