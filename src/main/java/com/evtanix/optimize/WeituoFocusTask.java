package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Runnable that focuses the given input and unticks the owner's remember box, the opposite
 * checkbox state to WeituoFillAccountTask.
 */
public class WeituoFocusTask implements Runnable {
    final EditText input;
    final WeituoStockFirstPage ownerView;

    public WeituoFocusTask(WeituoStockFirstPage trustView, EditText target) {
        this.ownerView = trustView;
        this.input = target;
    }

    @Override
    public void run() {
        this.input.requestFocus();
        this.ownerView.rememberCheckBox.setChecked(false);
    }
}
