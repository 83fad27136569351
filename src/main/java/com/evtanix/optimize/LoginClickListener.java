/*
 * Click handler for the login dialog that builds a control request and sends it through
 * MiddlewareProxy as 2602/1989 on the page's instance id. requestCode 3052 sends only the text of
 * accountInput together with a fixed second control, and any other code sends an account and a
 * password. In both paths, empty input shows a long toast and leaves the dialog open, while
 * success hides the login keyboard and dismisses the page's login dialog. The second-login flag is
 * written before any check.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class LoginClickListener implements View.OnClickListener
{
    final WeituoFirstPage page;
    final int requestCode;
    final EditText accountInput;
    final EditText passwordInput;
    final int accountType;

    public LoginClickListener(WeituoFirstPage page, int requestCode, EditText accountInput, EditText passwordInput, int accountType)
    {
        this.page = page;
        this.requestCode = requestCode;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
        this.accountType = accountType;
    }

    @Override
    public void onClick(View view)
    {
        SpUtil.putBoolean(page.getContext(), "is_second_login", "_key_second_login", true);
        // Every body starts with this reqctrl line; for input X the 3052 path gives reqctrl=2020,
        // ctrlcount=2, ctrlid_0=36699, ctrlvalue_0=X, ctrlid_1=2916, ctrlvalue_1=2, one per line.
        StringBuffer buffer = new StringBuffer("reqctrl=2020\n");
        String input;
        if (this.requestCode == 3052) {
            // this request only needs the password
            input = accountInput.getText().toString();
            if (!"".equals(input)) {
                buffer.append("ctrlcount=2\n").append("ctrlid_0=36699\n").append("ctrlvalue_0=").append(input).append("\n").append("ctrlid_1=2916\n").append("ctrlvalue_1=2");
                MiddlewareProxy.sendRequest(2602, 1989, page.getInstanceId(), buffer.toString());
                if (WeituoFirstPage.getLoginKeyboard(page) != null) {
                    WeituoFirstPage.getLoginKeyboard(page).hide();
                }

                WeituoFirstPage.getLoginDialog(page).dismiss();
            } else {
                Toast.makeText(page.getContext(), "请输入密码！", 1).show();
            }
        } else {
            input = passwordInput.getText().toString();
            // for this account type the saved relogin account takes precedence over the typed one
            String account;
            // The saved account is used only when accountType is 10000 and the stored string is
            // neither null nor empty; otherwise the text of passwordInput becomes the account.
            if (this.accountType != 10000 || (account = SpUtil.getString(page.getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account")) == null || "".equals(account)) {
                account = input;
            }

            String password = accountInput.getText().toString();
            if (!"".equals(account) && !"".equals(password)) {
                // The page records the account before the request is sent, so it holds that
                // account whatever the reply.
                WeituoFirstPage.setLoginAccount(page, account);
                buffer.append("ctrlcount=2\n").append("ctrlid_0=36698\n").append("ctrlvalue_0=").append(account).append("\n").append("ctrlid_1=36699\n").append("ctrlvalue_1=").append(password);
                MiddlewareProxy.sendRequest(2602, 1989, page.getInstanceId(), buffer.toString());
                if (WeituoFirstPage.getLoginKeyboard(page) != null) {
                    WeituoFirstPage.getLoginKeyboard(page).hide();
                }

                WeituoFirstPage.getLoginDialog(page).dismiss();
            } else {
                Toast.makeText(page.getContext(), "账号或密码为空！", 1).show();
            }
        }

    }
}
