/*
 * Click handler that cancels the given dialog, so Dialog.cancel runs any cancel listener set on
 * the dialog before the dialog is dismissed.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;

import com.evtanix.android.weituo.component.WeituoFirstPage;

public class CancelClickListener2 implements View.OnClickListener
{
    final WeituoFirstPage page;
    final Dialog dialog;

    public CancelClickListener2(WeituoFirstPage page, Dialog dialog)
    {
        this.page = page;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view)
    {
        dialog.cancel();
    }
}
