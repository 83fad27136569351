/*
 * Shows a one-button tip dialog for a WithDrawalsHKNew page. The ok button only dismisses; the
 * work after closing is left to HkNewDismissListener, which reads the type kept here, so any
 * dismissal takes the same path.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Button;

import com.evtanix.android.weituo.component.hkstock.WithDrawalsHKNew;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class HkNewMessageDialogTask implements Runnable
{
    final WithDrawalsHKNew hk;
    final String title;
    final String message;
    /**
     * Read only by HkNewDismissListener, which acts on the value 3008 alone.
     */
    final int type;

    public HkNewMessageDialogTask(WithDrawalsHKNew fragment, String title, String message, int type)
    {
        this.hk = fragment;
        this.title = title;
        this.message = message;
        this.type = type;
    }

    public void run()
    {
        Resources resources = hk.getContext().getResources();
        String text = resources.getString(R.string.label_ok_key);

        Dialog dialog = DialogFactory.createTipDialog(hk.getContext(), title, message, text);
        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new HkNewMessageOkListener(this, dialog));
        dialog.setOnDismissListener(new HkNewDismissListener(this));
        dialog.show();
    }
}
