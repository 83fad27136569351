/*
 * Sends the login-info request again through the login page, using the switch flag and mobile
 * number it was built with and the page's branch names joined by '|'.
 */
package com.evtanix.optimize;

import android.text.TextUtils;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * Asks for the branches and account types again, telling the server the branches shown now.
 */
public class ReloadLoginCheckRunnable implements Runnable {
    final WeituoLogin login;
    final boolean switchEnable;
    final String mobile;

    public ReloadLoginCheckRunnable(WeituoLogin login, boolean switchEnable, String mobile) {
        this.login = login;
        this.switchEnable = switchEnable;
        this.mobile = mobile;
    }

    @Override
    public void run() {
        // The names are read when the runnable runs, not when it is made, so the request carries
        // the branches the page holds at that moment; with no names, null is sent in place of the
        // joined text.
        String[] names = WeituoLogin.accessYybNames(login);
        login.sendMobileRequest(switchEnable, 2602, 1803, LoginCheckRunnable.REQ_LOGIN_INFO, mobile,
                names == null ? null : TextUtils.join("|", names));
    }
}
