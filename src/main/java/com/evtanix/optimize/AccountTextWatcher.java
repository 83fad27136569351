/*
 * Strips every character that WeituoLogin rejects from the account text after each edit.
 */
package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

import com.evtanix.android.weituo.component.WeituoLogin;

/**
 * Keeps the characters the login packet uses as separators (# | * & ￥) out of the account.
 */
public class AccountTextWatcher implements TextWatcher {
    final WeituoLogin login;

    public AccountTextWatcher(WeituoLogin login) {
        this.login = login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Walking from the end means a deletion never shifts characters not yet checked: for 12#3,
        // index 2 is removed and 123 remains.
        for (int i = s.length() - 1; i >= 0; i--) {
            // The delete fires this watcher again inside the loop, which can shorten the text
            // further, so indexes past the new end are skipped.
            if (i < s.length() && !WeituoLogin.accessIsValidInput(login, String.valueOf(s.charAt(i)))) {
                s.delete(i, i + 1);
            }
        }
    }
}
