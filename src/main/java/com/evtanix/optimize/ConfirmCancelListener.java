/*
 * Click handler that logs the page's account out, passing true to logoutAccount, and then cancels
 * the dialog so any cancel listener on it also runs.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class ConfirmCancelListener implements View.OnClickListener
{
    final WeituoFirstPage page;
    final Dialog dialog;

    public ConfirmCancelListener(WeituoFirstPage page, Dialog dialog)
    {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        page.logoutAccount(true);
        this.dialog.cancel();
    }
}
