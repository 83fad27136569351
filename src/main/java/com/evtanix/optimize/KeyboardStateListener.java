package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The login page's keyboard showed or hid: the form makes room for it, or gives it back.
 */
public class KeyboardStateListener implements KeyboardListener {
    final WeituoLogin login;

    public KeyboardStateListener(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onKeyboardShow(int type, View view) {
        WeituoLogin.accessSetTabbarOffsetEnabled(true);
    }

    @Override
    public void onKeyboardHide(int type, View view) {
        WeituoLogin.accessSetTabbarOffsetEnabled(false);
    }
}
