/*
 * Builds and shows the bind-mobile dialog for an AbstractWeituoLogin after hiding its progress
 * indicator. The dialog is stored on the login through setBindMobileDialog and read back through
 * getBindMobileDialog, so other code holding the login can reach it. Theme colors and the layout
 * come from AbstractWeituoLogin.sContext, and LoginBindMobileDismissListener is attached before
 * the dialog is shown.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.view.BindMobile;
import com.evtanix.android.weituo.component.hkustrade.AbstractWeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class LoginBindMobileDialogTask implements Runnable
{
    final AbstractWeituoLogin login;
    final String text;

    public LoginBindMobileDialogTask(AbstractWeituoLogin login, String text)
    {
        this.login = login;
        this.text = text;
    }

    public void run()
    {
        // Runs before the finishing check, so the progress indicator is hidden even when no dialog
        // follows. login.getContext() must be an Activity for the cast below.
        login.hideProgress();
        Activity activity = (Activity) login.getContext();
        // A finishing Activity cannot host a new dialog window, so nothing more is built.
        if (activity.isFinishing())
        {
            return;
        }

        int textColor = ThemeUtils.getColor(AbstractWeituoLogin.sContext, R.color.text_light_color);
        int blueColor = ThemeUtils.getColor(AbstractWeituoLogin.sContext, R.color.new_blue);
        // Created with the login's own context and the JiaoYiDialog style, while the view is
        // inflated from sContext.
        AbstractWeituoLogin.setBindMobileDialog(login, new Dialog(login.getContext(), R.style.JiaoYiDialog));

        View view = LayoutInflater.from(AbstractWeituoLogin.sContext).inflate(R.layout.page_bind_mobile, null);
        view.setBackgroundColor(ThemeUtils.getColor(AbstractWeituoLogin.sContext, R.color.global_bg));

        TextView titleTv = (TextView) view.findViewById(R.id.title);
        titleTv.setTextColor(textColor);
        titleTv.setText(text);

        TextView messageTv = (TextView) view.findViewById(R.id.phone_notice);
        messageTv.setTextColor(textColor);

        Button okButton = (Button) view.findViewById(R.id.btn_bind);
        okButton.setBackgroundResource(ThemeUtils.getDrawableRes(AbstractWeituoLogin.sContext, R.drawable.jiaoyi_dialog_btn_bg));
        okButton.setTextColor(ThemeUtils.getColor(AbstractWeituoLogin.sContext, R.color.new_blue));

        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        cancelButton.setBackgroundResource(ThemeUtils.getDrawableRes(AbstractWeituoLogin.sContext, R.drawable.jiaoyi_dialog_btn_bg));
        cancelButton.setTextColor(textColor);


        View view0 = view.findViewById(R.id.bindmobile_divider0);
        View view1 = view.findViewById(R.id.bindmobile_divider1);
        View view2 = view.findViewById(R.id.bindmobile_divider2);
        // All three dividers take new_blue, while the title, the notice and the cancel button text
        // take text_light_color.
        view0.setBackgroundColor(blueColor);
        view1.setBackgroundColor(blueColor);
        view2.setBackgroundColor(blueColor);
        AbstractWeituoLogin.getBindMobileDialog(login).setContentView(view);

        // The layout's root may be a BindMobile view, which is then handed the same stored dialog.
        if (view instanceof BindMobile)
        {
            ((BindMobile)view).setDialog(AbstractWeituoLogin.getBindMobileDialog(login));
        }
        AbstractWeituoLogin.getBindMobileDialog(login).setOnDismissListener(new LoginBindMobileDismissListener(this));
        AbstractWeituoLogin.getBindMobileDialog(login).show();
    }
}
