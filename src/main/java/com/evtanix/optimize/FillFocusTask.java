/*
 * Runnable that puts the given account into the account input and then moves focus to the password
 * input. It leaves the remember box untouched, which is its only difference from FillAccountTask.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FillFocusTask implements Runnable
{
    final WeituoFirstPage page;
    final EditText accountInput;
    final String account;
    final EditText passwordInput;

    public FillFocusTask(WeituoFirstPage page, EditText accountInput, String account, EditText passwordInput)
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
    }
}
