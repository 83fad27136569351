package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The code typed is not the one shown; a new one is shown.
 */
public class AuthenticodeMismatchRunnable implements Runnable {
    final WeituoLogin login;

    public AuthenticodeMismatchRunnable(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.showDialog(login.getResources().getString(R.string.revise_notice),
                login.getResources().getString(R.string.wt_notice_authenticode_wrong));
        WeituoLogin.accessGetNewAuthentiCode(login);
    }
}
