package com.evtanix.optimize;

import android.view.View;

/**
 * Told when the keyboard of an input shows or hides; type is the input's keyboard type.
 */
public interface KeyboardListener {
    void onKeyboardShow(int type, View view);

    void onKeyboardHide(int type, View view);
}
