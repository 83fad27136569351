/*
 * When run, closes any dialog the login page is showing, creates the mobile dialog and stores it
 * as the page's alert dialog. It then shows the dialog with an OK button that closes it again
 * through the page.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Notice 3045: the account's reserved information (预留信息) is asked for, in the page's own dialog.
 */
public class Notice3045Runnable implements Runnable {
    final WeituoLogin login;

    public Notice3045Runnable(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void run() {
        WeituoLogin.accessDismissAlertDialog(login);
        Dialog dialog = WeituoLogin.accessSetAlertDialog(login,
                WeituoLogin.accessCreateMobileDialog(login, login.getContext()));
        // When no dialog comes back, nothing is shown.
        if (dialog == null) {
            return;
        }
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WeituoLogin.accessDismissAlertDialog(login);
            }
        });
        dialog.show();
    }
}
