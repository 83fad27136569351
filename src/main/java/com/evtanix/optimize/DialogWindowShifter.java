/*
 * Keyboard listener that lifts a dialog window while the keyboard shows and lowers it again when
 * the keyboard hides. The shift is measured once through the host, cached in scrollOffset, then
 * subtracted from or added back to the window's y attribute, so paired show and hide events return
 * the window to where it started.
 */
package com.evtanix.optimize;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import com.evtanix.android.weituo.component.WeituoHost;

/**
 * Adjusts the dialog window position when keyboard visibility changes.
 */
public class DialogWindowShifter implements KeyboardListener {
    /**
     * Pixels of shift; 0 means not yet measured, and only a positive value moves the window.
     */
    private int scrollOffset;
    final WeituoHost host;
    final Dialog dialog;

    public DialogWindowShifter(WeituoHost host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
        scrollOffset = 0;
    }

    @Override
    public void onKeyboardShow(int i, View view) {
        // Measured lazily on the first show; a result of 0 leaves the cache empty, so the next
        // show measures again.
        if (scrollOffset == 0) {
            scrollOffset = WeituoHost.getDialogOffset(host, dialog.getWindow().getDecorView());
        }
        if (scrollOffset > 0) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.y -= scrollOffset;
            dialog.getWindow().setAttributes(attributes);
        }
    }

    @Override
    public void onKeyboardHide(int i, View view) {
        // Adds back only a shift that can have been applied; shows and hides are expected to
        // alternate, or y drifts by the offset each time.
        if (scrollOffset > 0) {
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.y += scrollOffset;
            dialog.getWindow().setAttributes(attributes);
        }
    }
}
