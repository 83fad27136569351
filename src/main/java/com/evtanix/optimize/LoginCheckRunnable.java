package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * Asks the server for the branches (营业部) and account types the user may log in with.
 */
public class LoginCheckRunnable implements Runnable {
    static final int REQ_LOGIN_INFO = 4482;
    final WeituoLogin login;
    final boolean switchEnable;
    final String mobile;

    public LoginCheckRunnable(WeituoLogin login, boolean switchEnable, String mobile) {
        this.login = login;
        this.switchEnable = switchEnable;
        this.mobile = mobile;
    }

    @Override
    public void run() {
        login.sendMobileRequest(switchEnable, 2602, 1803, REQ_LOGIN_INFO, mobile, null);
    }
}
