/*
 * Makes the login's password-channel input and its image visible, then applies the channel given
 * by authId, all through WeituoLogin's static accessors.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * Shows the password-channel input, then switches it to the channel picked.
 */
public class PassTypeAnimRunnable implements Runnable {
    final WeituoLogin login;
    final int authId;

    public PassTypeAnimRunnable(WeituoLogin login, int authId) {
        this.login = login;
        this.authId = authId;
    }

    @Override
    public void run() {
        WeituoLogin.accessPassTypeEdit(login).setVisibility(View.VISIBLE);
        WeituoLogin.accessPassTypeImage(login).setVisibility(View.VISIBLE);
        // Applied after both views are made visible.
        WeituoLogin.accessApplyPassType(login, authId);
    }
}
