/*
 * Runnable that shows a two-button alert with the page's alert title and a fixed prompt asking the
 * user to sign an agreement. The OK button goes to SignConfirmListener, which leads to the signing
 * request being sent. The cancel button goes to SignCancelListener, which only closes the alert.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;

import com.evtanix.android.weituo.component.WeituoFirstPage;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class SignAgreementDialog implements Runnable
{
    final WeituoFirstPage page;

    public SignAgreementDialog(WeituoFirstPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(page.getContext());
        builder.setTitle(WeituoFirstPage.getAlertTitle(page));
        builder.setMessage("您还未签署银证转账协议，暂时无法使用此功能。是否签署协议？");
        builder.setPositiveButton(page.getContext().getResources().getString(R.string.button_ok), new SignConfirmListener(this));
        builder.setNegativeButton(R.string.button_cancel, new SignCancelListener(this));
        builder.create().show();
    }
}
