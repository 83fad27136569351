/*
 * Runnable that unchecks the page's remember box and leaves focus on either the account input or
 * the password input, depending on the remember view.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class FocusSwitchTask implements Runnable
{
    final WeituoFirstPage page;
    final EditText accountInput;
    final EditText passwordInput;

    public FocusSwitchTask(WeituoFirstPage page, EditText accountInput, EditText passwordInput)
    {
        this.page = page;
        this.accountInput = accountInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public void run()
    {
        accountInput.requestFocus();
        WeituoFirstPage.getRememberCheckBox(page).setChecked(false);
        // 0 is View.VISIBLE: when the remember view is hidden or gone, focus ends on the password
        // input; otherwise it stays on the account input.
        if (WeituoFirstPage.getRememberView(page).getVisibility() != 0) {
            passwordInput.requestFocus();
        }

    }
}
