package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The user chose to open an account from the login page: the broker's account-opening service.
 */
public class OpenAccountCallback {
    final WeituoLogin login;

    public OpenAccountCallback(WeituoLogin login) {
        this.login = login;
    }

    public void onConfirm(String title) {
        SdkManager.getInstance().jumpToSdk(title, null);
    }
}
