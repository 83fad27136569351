/*
 * Runnable that builds and shows an alert with the page's alert title and message and a single OK
 * button, which closes the alert through DismissClickListener. Each run creates a new dialog, so
 * running it twice shows two alerts.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class MessageDialogTask implements Runnable
{
    final WeituoFirstPage page;

    public MessageDialogTask(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
        builder.setTitle(WeituoFirstPage.getAlertTitle(page));
        builder.setMessage(WeituoFirstPage.getAlertMessage(page));
        builder.setPositiveButton(page.getContext().getResources().getString(R.string.button_ok), new DismissClickListener(this));
        builder.create().show();
    }
}
