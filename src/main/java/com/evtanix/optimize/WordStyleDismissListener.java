/*
 * Whenever the password-channel popup is dismissed, sets its arrow back to the down image.
 * ThemeUtils picks that drawable for the current theme, so the arrow matches a closed list.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The password-channel list closed: its arrow points down again.
 */
public class WordStyleDismissListener implements PopupWindow.OnDismissListener {
    final WeituoLogin login;

    public WordStyleDismissListener(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onDismiss() {
        WeituoLogin.accessWordStyleArrow(login).setImageResource(
                ThemeUtils.getDrawableRes(login.getContext(), R.drawable.jiaoyi_login_arrow_down));
    }
}
