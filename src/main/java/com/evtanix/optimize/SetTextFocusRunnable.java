/*
 * Writes a value into one field and moves focus to another through the host. Unlike
 * FillAccountRunnable, it leaves the caret and the remember checkbox untouched.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Sets text in EditText and moves focus to another field.
 */
public class SetTextFocusRunnable implements Runnable {
    final WeituoHost host;
    final EditText text;
    final String value;
    final EditText focusTarget;

    public SetTextFocusRunnable(WeituoHost host, EditText text, String value, EditText focusTarget) {
        this.host = host;
        this.text = text;
        this.value = value;
        this.focusTarget = focusTarget;
    }

    @Override
    public void run() {
        text.setText(value);
        // The focus target may be a different field from the one just written.
        WeituoHost.focusEditText(host, focusTarget);
    }
}
