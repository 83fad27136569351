package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * A login that another app asked for goes on as soon as the branches are known.
 */
public class PendingActionRunnable implements Runnable {
    final WeituoLogin login;

    public PendingActionRunnable(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        SdkManager.getInstance().setPendingFlag(0);
        WeituoLogin.accessHandleClick(login, WeituoLogin.accessLoginButton(login));
    }
}
