package com.evtanix.optimize;

import android.widget.PopupWindow;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The saved-account list closed: it is read again the next time it opens.
 */
public class AccountListDismissListener implements PopupWindow.OnDismissListener {
    final WeituoLogin login;

    public AccountListDismissListener(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onDismiss() {
        WeituoLogin.accessWeituoInfoManager(login).clearAccountCache();
    }
}
