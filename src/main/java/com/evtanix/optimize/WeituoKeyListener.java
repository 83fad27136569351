package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evtanix.android.component.huafu.WeituoStockFirstPage;

/**
 * Editor-action listener for the login dialog. An action on the account field moves focus to the
 * password field. An action on any other view submits both fields' text, the type and the dialog
 * to loginWithCredentials.
 */
public class WeituoKeyListener extends InputEventListener {
    final EditText accountInput;
    final Dialog dialog;
    final WeituoStockFirstPage ownerView;
    final EditText passwordInput;
    final int type;

    public WeituoKeyListener(WeituoStockFirstPage trustView, EditText userInput, EditText pwdInput, int flag, Dialog loginDialog) {
        this.ownerView = trustView;
        this.accountInput = userInput;
        this.passwordInput = pwdInput;
        this.type = flag;
        this.dialog = loginDialog;
    }

    @Override
    public void onInputAction(int actionId, View view) {
        // Identity comparison, so only this exact account EditText moves focus; the password field
        // and any other view take the submit branch.
        if (view == this.accountInput) {
            this.passwordInput.requestFocus();
        } else {
            WeituoStockFirstPage.loginWithCredentials(this.ownerView, this.accountInput.getText().toString(), this.passwordInput.getText().toString(), this.type, this.dialog);
        }
    }
}
