/*
 * When run, shows an alert with the given title and text and one positive button, with this object
 * as the button's listener. The click closes the dialog and sends a trade request for the trading
 * frame.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evtanix.android.weituo.component.WeiTuoChicangStockList;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Tells the user the trade session has ended; OK opens the trading login.
 */
public class LogoutNoticeRunnable implements Runnable, DialogInterface.OnClickListener {
    final WeiTuoChicangStockList stockList;
    final String title;
    final String content;

    public LogoutNoticeRunnable(WeiTuoChicangStockList stockList, String title, String content) {
        this.stockList = stockList;
        this.title = title;
        this.content = content;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(stockList.getContext()).setTitle(title).setMessage(content)
                .setPositiveButton(stockList.getResources().getString(R.string.label_ok_key), this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Frame 0 with the id from ActionFactory is sent after dismissing, so the dialog is
        // already gone when the page changes.
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, ActionFactory.getWeituoFrameId()));
    }
}
