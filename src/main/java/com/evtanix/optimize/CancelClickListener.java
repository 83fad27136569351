/*
 * Handles the cancel button of an interaction dialog. It runs the no-action through the shared
 * manager, forwards that action to any registered listener, and then closes the dialog.
 */
package com.evtanix.optimize;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final InteractManager manager;

    CancelClickListener(InteractManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.interactInfo != null) {
            manager.handleAction(manager.interactInfo.actionNo);
        }
        if (manager.listener != null && manager.interactInfo.actionNo != null) {
            manager.listener.onAction(manager.interactInfo.actionNo);
        }
        manager.dialog.dismiss();
    }
}
