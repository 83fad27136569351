/*
 * Shows an alert dialog with the page's title and message. OK sends a trade request for page 2642
 * with a type-5 parameter and then closes the dialog. Cancel only closes it, because its listener
 * is null.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * A password must be changed (3073: the trade password, 3074: the communication password): OK
 * opens the page that changes it, 2642 with the function 2642 or 2668.
 */
public class StatusNoticeTask implements Runnable {
    final WeituoFirstPage page;
    final int type;

    public StatusNoticeTask(WeituoFirstPage page, int type) {
        this.page = page;
        this.type = type;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(page.getContext())
                .setTitle(WeituoFirstPage.getAlertTitle(page))
                .setMessage(WeituoFirstPage.getAlertMessage(page))
                .setPositiveButton(page.getResources().getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TradeRequest request = new TradeRequest(0, 2642);
                        // Any type other than 3073 gets 2668, so a type outside the two listed is
                        // handled like the communication password.
                        request.addParam(new RequestParam(5, Integer.valueOf(type != 3073 ? 2668 : 2642)));
                        MiddlewareProxy.sendRequestInfo(request);
                        // The dialog is dismissed only after the request has been handed to the
                        // middleware.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(page.getResources().getString(R.string.button_cancel), null)
                .create().show();
    }
}
