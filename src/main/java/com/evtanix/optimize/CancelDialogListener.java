/*
 * Click handler that closes the given dialog with Dialog.dismiss, which, unlike a cancel call,
 * does not invoke the dialog's cancel listener.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class CancelDialogListener implements View.OnClickListener
{
    final WeituoFirstPage page;
    final Dialog dialog;

    public CancelDialogListener(WeituoFirstPage page, Dialog dialog)
    {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.dismiss();
    }
}
