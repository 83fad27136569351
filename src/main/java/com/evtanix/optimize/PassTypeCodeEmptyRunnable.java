/*
 * Shows the login's notice dialog, titled with revise_notice, saying the authentication code is
 * empty; unlike the mismatch case it asks for no new code.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The password-channel code input is empty.
 */
public class PassTypeCodeEmptyRunnable implements Runnable {
    final WeituoLogin login;

    public PassTypeCodeEmptyRunnable(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.showDialog(login.getResources().getString(R.string.revise_notice),
                login.getResources().getString(R.string.wt_notice_authenticode_empty));
    }
}
