/*
 * Shows a one-button tip dialog for an AbstractWeituoLogin, with the login's button_ok string as
 * the button label. The only listener is LoginMessageOkListener, which dismisses; no dismiss
 * listener is set, so closing the dialog starts nothing else.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Button;

import com.evtanix.android.weituo.component.hkustrade.AbstractWeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class LoginMessageDialogTask implements Runnable
{
    final AbstractWeituoLogin login;
    final String title;
    final String message;

    public LoginMessageDialogTask(AbstractWeituoLogin login, String title, String message)
    {
        this.login = login;
        this.title = title;
        this.message = message;
    }

    public void run()
    {
        Resources resources = login.getResources();
        String positiveText = resources.getString(R.string.button_ok);
        // Built from login.getContext(). The layout must hold a Button with id ok_btn.
        Dialog dialog = DialogFactory.createTipDialog(login.getContext(), title, message, positiveText);

        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new LoginMessageOkListener(this, dialog));
        dialog.show();
    }
}
