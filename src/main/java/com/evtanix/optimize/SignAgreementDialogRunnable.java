/*
 * Shows a dialog with the host's title and a fixed message asking whether to sign the transfer
 * agreement. OK goes to SignAgreementOkListener, which later sends function 3902; Cancel only
 * closes the dialog.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoHost;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * Shows a dialog to sign the bank-securities transfer agreement.
 */
public class SignAgreementDialogRunnable implements Runnable {
    final WeituoHost host;

    public SignAgreementDialogRunnable(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext());
        builder.setTitle(WeituoHost.getDialogTitle(host));
        builder.setMessage("您还未签署银证转账协议，暂时无法使用此功能。是否签署协议？");
        builder.setPositiveButton(
                host.getContext().getResources().getString(R.string.button_ok),
                new SignAgreementOkListener(this));
        // The cancel label is passed as a resource id for the builder to resolve, while the OK
        // label is resolved to a string first; both yield the resource text.
        builder.setNegativeButton(R.string.button_cancel,
                new SignAgreementCancelListener(this));
        builder.create().show();
    }
}
