/*
 * When run, builds a tip dialog in the capital view's context with the given title and message and
 * the label_ok_key text on its button. It makes that button dismiss the dialog, then shows it.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeiTuoChichangPersonalCapital;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Shows the server's notice about the capital query, on the main thread.
 */
public class NoticePostTask implements Runnable {
    final WeiTuoChichangPersonalCapital capital;
    final String message;
    final String title;

    public NoticePostTask(WeiTuoChichangPersonalCapital capital, String message, String title) {
        this.capital = capital;
        this.message = message;
        this.title = title;
    }

    @Override
    public void run() {
        // The constructor takes the message before the title, but the factory gets the title
        // first.
        final Dialog dialog = DialogFactory.createTipDialog(capital.getContext(), title, message,
                capital.getResources().getString(R.string.label_ok_key));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
