/*
 * Whenever the branch popup is dismissed, sets its arrow back to the down image, with ThemeUtils
 * picking the drawable for the current theme.
 */
package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.WeituoLogin;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The branch list closed: its arrow points down again.
 */
public class YybPopupDismissListener implements PopupWindow.OnDismissListener {
    final WeituoLogin login;

    public YybPopupDismissListener(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onDismiss() {
        WeituoLogin.accessYybArrow(login).setImageResource(
                ThemeUtils.getDrawableRes(login.getContext(), R.drawable.jiaoyi_login_arrow_down));
    }
}
