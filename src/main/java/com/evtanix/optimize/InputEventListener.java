package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

/**
 * Told when the keyboard's action key (next, go, done) is pressed in an input, and when an input
 * bound to the keyboard gains or loses the focus.
 */
public abstract class InputEventListener {
    public abstract void onInputAction(int actionId, View view);

    public void onInputFocusChange(View view, boolean hasFocus) {
    }

    public void onInputClick(View view) {
    }

    public void onKeyboardEvent(int flag, View view, int[] position) {
    }

    public boolean onInputKey(View view, int keyCode, KeyEvent event) {
        return false;
    }
}
