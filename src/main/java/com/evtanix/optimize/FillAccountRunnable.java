/*
 * Fills one field with the given account number and puts the cursor after it. It then moves focus
 * to the other field through the host and ticks the host's remember checkbox.
 */
package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Sets account text in EditText, moves focus, checks remember checkbox.
 */
public class FillAccountRunnable implements Runnable {
    final WeituoHost host;
    final EditText text;
    final String accountNumber;
    final EditText otherText;

    public FillAccountRunnable(WeituoHost host, EditText text, String accountNumber, EditText otherText) {
        this.host = host;
        this.text = text;
        this.accountNumber = accountNumber;
        this.otherText = otherText;
    }

    @Override
    public void run() {
        text.setText(accountNumber);
        // Selecting at length puts the caret after the last character; a 10-character number gives
        // index 10. A null number throws here.
        text.setSelection(accountNumber.length());
        WeituoHost.focusEditText(host, otherText);
        WeituoHost.getRememberCheckBox(host).setChecked(true);
    }
}
