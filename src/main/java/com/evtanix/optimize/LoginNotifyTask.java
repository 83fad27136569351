/*
 * Each run sends one new TradeRequest(1, 3074) through MiddlewareProxy.sendRequestInfo, with no
 * dialog or view work.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.hkustrade.AbstractWeituoLogin;

public class LoginNotifyTask implements Runnable
{
    final AbstractWeituoLogin login;

    public LoginNotifyTask(AbstractWeituoLogin login)
    {
        this.login = login;
    }

    public void run()
    {
        TradeRequest request = new TradeRequest(1, 3074);
        MiddlewareProxy.sendRequestInfo((Request) request);
    }
}
