package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;

/**
 * Runnable that focuses the given input and unticks the credit page's remember box, the opposite
 * checkbox state to WeituoXYFillAccountTask.
 */
public class WeituoXYFocusTask implements Runnable {
    final EditText input;
    final WeituoXYFirstPage ownerView;

    public WeituoXYFocusTask(WeituoXYFirstPage weituoXYFirstPage, EditText editText) {
        this.ownerView = weituoXYFirstPage;
        this.input = editText;
    }

    @Override
    public void run() {
        this.input.requestFocus();
        this.ownerView.rememberCheckBox.setChecked(false);
    }
}
