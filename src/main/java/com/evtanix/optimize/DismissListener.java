package com.evtanix.optimize;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {
    final InteractManager manager;

    DismissListener(InteractManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dialog came through PopupManager's queue: the next one waiting may show now.
        PopupManager.getInstance().showNext();
    }
}
