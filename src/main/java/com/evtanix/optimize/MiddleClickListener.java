/*
 * Handles the middle dialog button. It runs the middle action through the manager and dismisses
 * the dialog; unlike the other buttons, it does not notify the manager's listener.
 */
package com.evtanix.optimize;

import android.view.View;

class MiddleClickListener implements View.OnClickListener {
    final InteractManager manager;

    MiddleClickListener(InteractManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.interactInfo != null) {
            manager.handleAction(manager.interactInfo.actionMid);
        }
        manager.dialog.dismiss();
    }
}
