package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The phone number isn't verified yet: the verification page opens.
 */
public class VerifyPhoneNumRunnable implements Runnable {
    final WeituoLogin login;

    public VerifyPhoneNumRunnable(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3060));
    }
}
