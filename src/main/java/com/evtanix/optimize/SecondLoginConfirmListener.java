/*
 * Handles OK on the second login dialog. It marks second login in shared preferences, builds a
 * newline-separated key=value body starting with reqctrl=2020, and sends it as request 2602/1989
 * under the host's instance id. Mode 3052 sends the password only; every other mode sends account
 * and password, and with rzrqFlag 10000 the account can be replaced by a saved relogin account. On
 * success the host is told a login request went out and the dialog closes; on empty input a toast
 * appears and the dialog stays open.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Listens for second login confirmation button click.
 */
public class SecondLoginConfirmListener implements DialogInterface.OnClickListener {
    final WeituoHost host;
    /**
     * 3052 selects the password-only body; any other value selects the account-and-password body.
     */
    final int mode;
    final EditText passwordText;
    final EditText accountText;
    final int rzrqFlag;

    public SecondLoginConfirmListener(WeituoHost host, int mode, EditText passwordText,
                                       EditText accountText, int rzrqFlag) {
        this.host = host;
        this.mode = mode;
        this.passwordText = passwordText;
        this.accountText = accountText;
        this.rzrqFlag = rzrqFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // Written before any input check, so the flag is set even when the toast path follows.
        SpUtil.putBoolean(host.getContext(), "is_second_login", "_key_second_login", true);
        StringBuffer buffer = new StringBuffer();
        // Both branches append their control pairs after this header line, so it has to be first.
        buffer.append("reqctrl=2020\n");
        if (mode == 3052) {
            String password = passwordText.getText().toString();
            // For password abc the body lines are reqctrl=2020, ctrlcount=2, ctrlid_0=36699,
            // ctrlvalue_0=abc, ctrlid_1=2916, ctrlvalue_1=2.
            if (password != null && !"".equals(password)) {
                buffer.append("ctrlcount=2\nctrlid_0=36699\nctrlvalue_0=").append(password)
                        .append("\nctrlid_1=2916\nctrlvalue_1=2");
                MiddlewareProxy.sendRequest(2602, 1989, WeituoHost.getInstanceId(host), buffer.toString());
                WeituoHost.onLoginRequestSent(host);
                dialog.dismiss();
            } else {
                Toast.makeText(host.getContext(), "请输入密码！", Toast.LENGTH_LONG).show();
            }
        } else {
            String account = accountText.getText().toString();
            String relaser = account;
            // With rzrqFlag 10000, a non-empty saved relogin account overrides the typed one; an
            // empty or absent saved value keeps what was typed.
            if (rzrqFlag == 10000) {
                String rzrq_relogin_account = SpUtil.getString(host.getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
                if (rzrq_relogin_account != null && !"".equals(rzrq_relogin_account)) {
                    relaser = rzrq_relogin_account;
                }
            }
            String password = passwordText.getText().toString();
            if (relaser != null && !"".equals(relaser) && password != null && !"".equals(password)) {
                // The account actually sent, which may be the saved one rather than the typed one,
                // is stored on the host before the request goes out.
                WeituoHost.setReloginAccount(host, relaser);
                buffer.append("ctrlcount=2\nctrlid_0=36698\nctrlvalue_0=")
                        .append(relaser).append("\nctrlid_1=36699\nctrlvalue_1=")
                        .append(password);
                MiddlewareProxy.sendRequest(2602, 1989, WeituoHost.getInstanceId(host), buffer.toString());
                WeituoHost.onLoginRequestSent(host);
                dialog.dismiss();
            } else {
                Toast.makeText(host.getContext(), "账号或密码为空！", Toast.LENGTH_LONG).show();
            }
        }
    }
}
