package com.evtanix.optimize;

import android.view.View;
import android.widget.EditText;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * The account input's focus: the first focus selects the account shown, so typing replaces it;
 * leaving the input closes the saved-account list.
 */
public class AccountFocusListener implements View.OnFocusChangeListener {
    final WeituoLogin login;

    public AccountFocusListener(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            if (WeituoLogin.accessAccountFocusFlag(login)) {
                WeituoLogin.accessSetAccountFocusFlag(login, false);
                ((EditText) view).selectAll();
            }
        } else {
            WeituoLogin.accessSetAccountFocusFlag(login, true);
            login.removePopAccoutList();
        }
    }
}
