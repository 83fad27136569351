package com.evtanix.optimize;

import android.view.View;

/**
 * Told when the keyboard's action key (next, go, done) is pressed in an input.
 */
public abstract class InputEventListener {
    public abstract void onInputAction(int actionId, View view);
}
