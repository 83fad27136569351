/*
 * Login submit listener for the credit-account page. It rejects an empty account or password with
 * a toast. Otherwise it records the account on the page, sends both values as a control-value text
 * block with request 2647 and dismisses the confirm dialog.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;

public class WeituoXYSubmitClickListener implements View.OnClickListener {
    final EditText accountInput;
    final WeituoXYFirstPage ownerView;
    final EditText passwordInput;

    public WeituoXYSubmitClickListener(WeituoXYFirstPage weituoXYFirstPage, EditText editText, EditText editText2) {
        this.ownerView = weituoXYFirstPage;
        this.accountInput = editText;
        this.passwordInput = editText2;
    }

    @Override
    public void onClick(View v) {
        StringBuffer text = new StringBuffer("");
        String user = this.accountInput.getText().toString();
        String pwd = this.passwordInput.getText().toString();
        // If either field is empty, a toast shows and the method returns, leaving the dialog open
        // and nothing sent.
        if (user == null || "".equals(user) || pwd == null || "".equals(pwd)) {
            ToastHelper.makeText(this.ownerView.getContext(), "账号或密码为空！", 4000, 1).show();
            return;
        }
        // The account is stored on the page before the request goes out.
        this.ownerView.loginAccount = user;
        // Example: account a1 and password p9 give ctrlcount=2, then ctrlid_0=36611 with
        // ctrlvalue_0=a1 and ctrlid_1=36612 with ctrlvalue_1=p9, one key per line.
        text.append("ctrlcount=2\nctrlid_0=36611\nctrlvalue_0=").append(user).append("\nctrlid_1=36612\nctrlvalue_1=").append(pwd);
        MiddlewareProxy.sendRequest(2647, 21430, this.ownerView.getInstanceid(), text.toString());
        // The dialog is dismissed only after sending; getConfirmDialog must not return null.
        WeituoXYFirstPage.getConfirmDialog(this.ownerView).dismiss();
    }
}
