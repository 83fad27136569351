/*
 * Runnable that fills the account input with a known account, moves focus on to the password input
 * and checks the page's remember box. Checking that box is its only difference from FillFocusTask.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FillAccountTask implements Runnable
{
    final WeituoFirstPage page;
    final EditText accountInput;
    final String account;
    final EditText passwordInput;

    public FillAccountTask(WeituoFirstPage page, EditText accountInput, String account, EditText passwordInput)
    {
        this.page = page;
        this.accountInput = accountInput;
        this.account = account;
        this.passwordInput = passwordInput;
    }

    @Override
    public void run()
    {
        accountInput.setText(account);
        passwordInput.requestFocus();
        WeituoFirstPage.getRememberCheckBox(page).setChecked(true);
    }
}
