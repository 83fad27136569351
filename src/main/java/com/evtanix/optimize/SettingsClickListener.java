package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The login page's settings button (standalone mode): the app's display settings.
 */
public class SettingsClickListener implements View.OnClickListener {
    final WeituoLogin login;

    public SettingsClickListener(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View view) {
        MiddlewareProxy.showFontSettingDialog(view, login.getContext());
    }
}
