/*
 * When run, the login page shows a dialog titled with the revise-notice string, whose message asks
 * for the missing code; it does nothing else.
 */
package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The authentication code input is empty.
 */
public class AuthenticodeEmptyRunnable implements Runnable {
    final WeituoLogin login;

    public AuthenticodeEmptyRunnable(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.showDialog(login.getResources().getString(R.string.revise_notice),
                login.getResources().getString(R.string.wt_notice_authenticode_empty));
    }
}
