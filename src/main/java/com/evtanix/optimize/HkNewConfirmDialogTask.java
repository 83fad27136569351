/*
 * Builds and shows a two-button confirm dialog for a WithDrawalsHKNew page, the counterpart of
 * HkConfirmDialogTask, taking its labels from the page's resources. The ok button goes to
 * HkNewConfirmOkListener, which confirms the withdrawal, and the cancel button goes to
 * HkNewConfirmCancelListener, which only dismisses.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Button;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class HkNewConfirmDialogTask implements Runnable
{
    final WithDrawalsHKNew hk;
    final String title;
    final String message;

    public HkNewConfirmDialogTask(WithDrawalsHKNew fragment, String title, String message)
    {
        this.hk = fragment;
        this.title = title;
        this.message = message;
    }

    public void run()
    {
        Resources resources = hk.getContext().getResources();
        String negativeText = resources.getString(R.string.dailog_btn_cancel);
        String position = resources.getString(R.string.label_ok_key);
        // Both listeners get this task and the dialog. The layout must hold Buttons with ids
        // ok_btn and cancel_btn for the casts below.
        Dialog dialog = DialogFactory.createDialog(hk.getContext(), title, message, negativeText, position);

        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new HkNewConfirmOkListener(this, dialog));
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new HkNewConfirmCancelListener(this, dialog));
        dialog.show();
    }
}
