/*
 * Moves input focus to the given field through the host, then unchecks the host's remember
 * checkbox; because it touches views it belongs on the UI thread, for example posted to a view or
 * handler.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Moves focus to the given EditText and unchecks remember checkbox.
 */
public class ClearTextRunnable implements Runnable {
    final WeituoHost host;
    final EditText text;

    public ClearTextRunnable(WeituoHost host, EditText text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public void run() {
        WeituoHost.focusEditText(host, text);
        WeituoHost.getRememberCheckBox(host).setChecked(false);
    }
}
