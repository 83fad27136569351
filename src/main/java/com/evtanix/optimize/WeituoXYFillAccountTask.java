package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.huafu.WeituoXYFirstPage;

/**
 * Runnable that fills the credit page's account field with a stored value, moves focus to the
 * password field and ticks the remember box.
 */
public class WeituoXYFillAccountTask implements Runnable {
    final EditText accountInput;
    final WeituoXYFirstPage ownerView;
    final EditText passwordInput;
    final String value;

    public WeituoXYFillAccountTask(WeituoXYFirstPage weituoXYFirstPage, EditText editText, String str, EditText editText2) {
        this.ownerView = weituoXYFirstPage;
        this.accountInput = editText;
        this.value = str;
        this.passwordInput = editText2;
    }

    @Override
    public void run() {
        this.accountInput.setText(this.value);
        this.passwordInput.requestFocus();
        // rememberCheckBox must be non-null when this runs, because it is dereferenced without a
        // check.
        this.ownerView.rememberCheckBox.setChecked(true);
    }
}
