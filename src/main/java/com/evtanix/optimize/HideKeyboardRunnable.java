/*
 * Asks the system input method manager to hide the soft keyboard belonging to the anchor view's
 * window.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Hides soft input keyboard.
 */
public class HideKeyboardRunnable implements Runnable {
    final WeituoHost host;
    final View anchorView;

    public HideKeyboardRunnable(WeituoHost host, View anchorView) {
        this.host = host;
        this.anchorView = anchorView;
    }

    /**
     * Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS. The anchor view supplies the window token that
     * selects which window's keyboard is hidden.
     */
    @Override
    public void run() {
        ((InputMethodManager) host.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(anchorView.getWindowToken(), 2);
    }
}
