package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Click listener for the login dialog's submit button. It passes the current account and password
 * text, the type and the dialog to loginWithCredentials, the same path WeituoKeyListener takes
 * from the keyboard.
 */
public class WeituoSubmitClickListener implements View.OnClickListener {
    final EditText accountInput;
    final Dialog dialog;
    final WeituoStockFirstPage ownerView;
    final EditText passwordInput;
    final int type;

    public WeituoSubmitClickListener(WeituoStockFirstPage trustView, EditText userInput, EditText pwdInput, int flag, Dialog loginDialog) {
        this.ownerView = trustView;
        this.accountInput = userInput;
        this.passwordInput = pwdInput;
        this.type = flag;
        this.dialog = loginDialog;
    }

    @Override
    public void onClick(View v) {
        // Both fields are read at click time, so edits made after construction are included.
        WeituoStockFirstPage.loginWithCredentials(this.ownerView, this.accountInput.getText().toString(), this.passwordInput.getText().toString(), this.type, this.dialog);
    }
}
