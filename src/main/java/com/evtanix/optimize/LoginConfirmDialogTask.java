/*
 * Shows a two-button confirm dialog for an AbstractWeituoLogin, labelled with the login's
 * button_ok and button_cancel strings. The ok button goes to LoginConfirmOkListener, which sends a
 * trade request, and the cancel button goes to LoginConfirmCancelListener.
 * LoginConfirmDismissListener is attached for any close.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.content.res.Resources;
import android.widget.Button;

import com.evtanix.android.weituo.component.hkustrade.AbstractWeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class LoginConfirmDialogTask implements Runnable
{
    final AbstractWeituoLogin login;
    final String title;
    final String message;

    public LoginConfirmDialogTask(AbstractWeituoLogin login, String title, String message)
    {
        this.login = login;
        this.title = title;
        this.message = message;
    }

    public void run()
    {
        Resources resources = login.getResources();
        String positiveText = resources.getString(R.string.button_ok);
        String negativeText = resources.getString(R.string.button_cancel);
        // Built from AbstractWeituoLogin.sContext rather than from login.getContext(), which
        // LoginMessageDialogTask uses. The layout must hold Buttons with ids ok_btn and
        // cancel_btn.
        Dialog dialog = DialogFactory.createDialog(AbstractWeituoLogin.sContext, title, message, negativeText,
                positiveText);

        ((Button) dialog.findViewById(R.id.ok_btn)).setOnClickListener(new LoginConfirmOkListener(this, dialog));
        ((Button) dialog.findViewById(R.id.cancel_btn)).setOnClickListener(new LoginConfirmCancelListener(this, dialog));
        dialog.setOnDismissListener(new LoginConfirmDismissListener(this));
        dialog.show();
    }
}
