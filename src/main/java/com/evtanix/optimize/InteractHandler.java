/*
 * Runs interaction work on the looper it is given. Message 0 shows the manager's dialog and
 * message 1 reports an editable interaction. Any other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class InteractHandler extends Handler {
    final InteractManager manager;

    InteractHandler(InteractManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                manager.showDialog();
                return;
            case 1:
                manager.reportInteract();
                return;
            default:
                return;
        }
    }
}
