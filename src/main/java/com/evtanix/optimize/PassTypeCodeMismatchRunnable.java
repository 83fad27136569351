package com.evtanix.optimize;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The password-channel code typed is not the one shown; a new one is shown.
 */
public class PassTypeCodeMismatchRunnable implements Runnable {
    final WeituoLogin login;

    public PassTypeCodeMismatchRunnable(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        login.showDialog(login.getResources().getString(R.string.revise_notice),
                login.getResources().getString(R.string.wt_notice_authenticode_wrong));
        WeituoLogin.accessGetNewAuthentiCode(login);
    }
}
