/*
 * Builds and shows a two-button alert whose title and message come from the WeituoFirstPage it
 * holds. Nothing is created until run is called, so whoever posts this task picks the thread, and
 * Android dialogs are shown from the main thread.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Notice 3100: the server's prompt; OK opens the page it is about (3008).
 */
public class CapitalRefreshTask implements Runnable {
    final WeituoFirstPage page;

    public CapitalRefreshTask(WeituoFirstPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        // The page's context and strings are read when the task runs, not when it is made. Cancel
        // has a null listener, so pressing it only closes the dialog.
        new AlertDialog.Builder(page.getContext())
                .setTitle(WeituoFirstPage.getAlertTitle(page))
                .setMessage(WeituoFirstPage.getAlertMessage(page))
                .setPositiveButton(page.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 3008));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(page.getResources().getString(R.string.button_cancel), null)
                .create().show();
    }
}
