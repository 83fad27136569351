package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

import java.util.TimerTask;

/**
 * A while after the login, the saved accounts are shown again with the one that logged in.
 */
public class DelayedLoginTask extends TimerTask {
    final WeituoLogin login;

    public DelayedLoginTask(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        WeituoLogin.accessSendRefreshMessage(login);
    }
}
