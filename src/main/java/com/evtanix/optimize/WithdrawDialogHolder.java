package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHK;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The server's answer to a WithDrawalsHK cancel, in a one-button dialog. The type is kept for
 * HkWithdrawDismissListener, which brings the list up to date when it is 3008.
 */
public class WithdrawDialogHolder implements Runnable
{
    final WithDrawalsHK hk;
    final String title;
    final String message;
    final int type;

    public WithdrawDialogHolder(WithDrawalsHK fragment, String title, String message, int type)
    {
        this.hk = fragment;
        this.title = title;
        this.message = message;
        this.type = type;
    }

    public void run()
    {
        final Dialog dialog = DialogFactory.createTipDialog(hk.getContext(), title, message,
                hk.getResources().getString(R.string.label_ok_key));
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new HkWithdrawDismissListener(this));
        dialog.show();
    }
}
