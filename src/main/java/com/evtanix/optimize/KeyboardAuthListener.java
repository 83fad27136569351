package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The keyboard's action key on the login form: focus moves to the next input, or the last one logs in.
 */
public class KeyboardAuthListener extends InputEventListener {
    final WeituoLogin login;

    public KeyboardAuthListener(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onInputAction(int actionId, View view) {
        login.handleOnImeActionEvent(actionId, view);
    }
}
