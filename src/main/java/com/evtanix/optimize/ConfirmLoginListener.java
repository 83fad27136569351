/*
 * Click handler that reads an account and a password from two inputs, sends them as a login
 * request through MiddlewareProxy and closes the dialog. The second-login preference flag is
 * written first, so it is set even when validation fails. When either field is empty, a long toast
 * is shown and the dialog stays open.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class ConfirmLoginListener implements View.OnClickListener
{
    final WeituoFirstPage page;
    final EditText accountInput;
    final EditText passwordInput;
    final Dialog dialog;

    public ConfirmLoginListener(WeituoFirstPage page, EditText accountInput, EditText passwordInput, Dialog dialog)
    {
        this.page = page;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        SpUtil.putBoolean(this.page.getContext(), "is_second_login", "_key_second_login", true);
        StringBuffer buffer = new StringBuffer();
        String account = this.accountInput.getText().toString();
        String password = this.passwordInput.getText().toString();
        if (!"".equals(account) && !"".equals(password)) {
            WeituoFirstPage.setSecondLoginAccount(page, account);
            // The body is newline-separated key=value lines with no trailing newline; for account
            // A and password P it ends with ctrlvalue_0=A, ctrlid_1=34306, ctrlvalue_1=P.
            buffer.append("ctrlcount=2\n").append("ctrlid_0=34305\n").append("ctrlvalue_0=").append(account).append("\n").append("ctrlid_1=34306\n").append("ctrlvalue_1=").append(password);
            MiddlewareProxy.sendRequest(3600, 22000, this.page.getInstanceId(), buffer.toString());
            if (WeituoFirstPage.getLoginKeyboard(page) != null) {
                WeituoFirstPage.getLoginKeyboard(page).hide();
            }

            // The flag is set before dismiss, so any dismiss listener that checks
            // isLoginSubmitted, as DismissStateListener does, sees the login as submitted.
            WeituoFirstPage.setLoginSubmitted(page, true);
            dialog.dismiss();
        } else {
            Toast.makeText(this.page.getContext(), "账号或密码为空！", 1).show();
        }

    }
}
