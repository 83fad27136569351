/*
 * Handles the confirm button. It runs the yes-action through the manager, passes that action to
 * the registered listener when both exist, and then dismisses the dialog.
 */
package com.evtanix.optimize;

import android.view.View;

class OkClickListener implements View.OnClickListener {
    final InteractManager manager;

    OkClickListener(InteractManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        if (manager.interactInfo != null) {
            manager.handleAction(manager.interactInfo.actionYes);
        }
        if (manager.listener != null && manager.interactInfo.actionYes != null) {
            manager.listener.onAction(manager.interactInfo.actionYes);
        }
        manager.dialog.dismiss();
    }
}
