package com.evtanix.optimize;

import android.widget.EditText;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Runnable that fills the account field with a stored value, moves focus to the password field and
 * ticks the owner's remember box. A remembered account then needs only its password typed.
 */
public class WeituoFillAccountTask implements Runnable {
    final EditText accountInput;
    final WeituoStockFirstPage ownerView;
    final EditText passwordInput;
    final String value;

    public WeituoFillAccountTask(WeituoStockFirstPage trustView, EditText input, String account, EditText pwdInput) {
        this.ownerView = trustView;
        this.accountInput = input;
        this.value = account;
        this.passwordInput = pwdInput;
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
