/*
 * Submit handler for a custom second login dialog. It marks second login in shared preferences,
 * checks that account and password are both non-empty, and sends them as request 3600/22000 under
 * the host's instance id.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Second login dialog submit click listener.
 */
public class SecondLoginSubmitListener implements View.OnClickListener {
    final WeituoHost host;
    final EditText accountText;
    final EditText passwordText;
    final Dialog dialog;

    public SecondLoginSubmitListener(WeituoHost host, EditText accountText,
                                      EditText passwordText, Dialog dialog) {
        this.host = host;
        this.accountText = accountText;
        this.passwordText = passwordText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Set before validation, so even an empty submission records the flag.
        SpUtil.putBoolean(host.getContext(), "is_second_login", "_key_second_login", true);
        StringBuffer buffer = new StringBuffer();
        String account = accountText.getText().toString();
        String password = passwordText.getText().toString();
        // If either field is empty, a toast appears and the dialog stays open for another try.
        if (account != null && !"".equals(account) && password != null && !"".equals(password)) {
            WeituoHost.setLoginAccount(host, account);
            // The body is two control pairs, 34305 for the account and 34306 for the password, one
            // key=value per line; unlike SecondLoginConfirmListener it has no reqctrl header.
            buffer.append("ctrlcount=2\nctrlid_0=34305\nctrlvalue_0=")
                    .append(account).append("\nctrlid_1=34306\nctrlvalue_1=")
                    .append(password);
            MiddlewareProxy.sendRequest(3600, 22000, WeituoHost.getInstanceId(host), buffer.toString());
            WeituoHost.onLoginRequestSent(host);
            // Must come before dismiss: LoginDialogDismissListener reads this flag when a dialog
            // closes and resets stock info only while it is false.
            WeituoHost.setLoginSubmitted(host, true);
            dialog.dismiss();
        } else {
            Toast.makeText(host.getContext(), "账号或密码为空！", Toast.LENGTH_LONG).show();
        }
    }
}
