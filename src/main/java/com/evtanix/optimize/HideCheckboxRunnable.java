/*
 * Removes the host's remember checkbox from layout with GONE and sets it checked, so the
 * remembered state stays on while the user can no longer change it.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Hides the remember checkbox and checks it.
 */
public class HideCheckboxRunnable implements Runnable {
    final WeituoHost host;

    public HideCheckboxRunnable(WeituoHost host) {
        this.host = host;
    }

    @Override
    public void run() {
        WeituoHost.getRememberCheckBox(host).setVisibility(View.GONE);
        WeituoHost.getRememberCheckBox(host).setChecked(true);
    }
}
