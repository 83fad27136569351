package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.android.weituo.component.hkustrade.AbstractWeituoLogin;

import java.util.TimerTask;

public class LoginTimeoutTask extends TimerTask
{
    final AbstractWeituoLogin login;

    public LoginTimeoutTask(AbstractWeituoLogin login)
    {
        this.login = login;
    }

    /**
     * Runs on the Timer's thread, not the main thread. The event is sent before onTimeout is
     * called, and a trade login's reset after it.
     */
    public void run()
    {
        MiddlewareProxy.sendClientEventB(3, -1);
        login.onTimeout();
        if (login instanceof WeituoLogin)
        {
            // a late login that still reaches the server is dropped there: the user stays logged out
            WeituoLogin.accessSendLoginResetRequest((WeituoLogin) login);
        }
    }
}
