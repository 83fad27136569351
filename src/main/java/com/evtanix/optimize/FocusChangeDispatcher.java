/*
 * Focus listener that hides the host's keyboard when a view loses focus and then forwards the same
 * event to up to two wrapped listeners, primary first.
 */
package com.evtanix.optimize;

import android.view.View;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Hides the host's keyboard when focus is lost and forwards
 * focus change events to up to two listeners.
 */
public class FocusChangeDispatcher implements View.OnFocusChangeListener {
    final WeituoHost host;
    final View.OnFocusChangeListener primaryListener;
    final View.OnFocusChangeListener secondaryListener;

    public FocusChangeDispatcher(WeituoHost host, View.OnFocusChangeListener primaryListener,
                                 View.OnFocusChangeListener secondaryListener) {
        this.host = host;
        this.primaryListener = primaryListener;
        this.secondaryListener = secondaryListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Hides only on focus loss and only when the host has a keyboard manager; gaining focus
        // leaves the keyboard alone.
        if (!hasFocus && WeituoHost.getKeyboardManager(host) != null) {
            WeituoHost.getKeyboardManager(host).hide();
        }
        if (primaryListener != null) {
            primaryListener.onFocusChange(view, hasFocus);
        }
        // Skips the secondary when it is the same object as the primary, so one listener is not
        // called twice for a single event; either listener may be null.
        if (secondaryListener != null && secondaryListener != primaryListener) {
            secondaryListener.onFocusChange(view, hasFocus);
        }
    }
}
