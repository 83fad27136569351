/*
 * Dispatches messages for GGTPermissionOpen by Message.what: control data updates the view, and
 * text opens a dialog.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpen;

/**
 * Handler that forwards control data and messages to the page.
 */
public class PermissionOpenHandler extends Handler {
    final GGTPermissionOpen page;


    public PermissionOpenHandler(GGTPermissionOpen page) {
        this.page = page;
    }

@Override
    public void handleMessage(Message message){
     // Case 0 needs a CtrlDataMessage in obj. Case 1 uses obj.toString(), so obj must be non-null.
     // Other what values are ignored.
     switch (message.what){
         case 0:
             CtrlDataMessage ctl = (CtrlDataMessage) message.obj;
             this.page.updateView(ctl);
             break;
         case 1:
             this.page.showDialog(message.obj.toString());
             break;
     }
    }
}
