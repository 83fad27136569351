/*
 * Routes messages posted for the agreement page to its handlers, switching on Message.what and
 * casting Message.obj to the type each case expects.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.weituo.component.hkstock.GGTPermissionOpenAgreement;

/**
 * Handler that forwards control data and result messages to the agreement page.
 */
public class AgreementHandler extends Handler {
    final GGTPermissionOpenAgreement page;


    public AgreementHandler(GGTPermissionOpenAgreement page) {
        this.page = page;
    }

    @Override
    public void handleMessage(final Message message) {
        // A what of 0 carries a CtrlDataMessage, and 1 and 2 carry a message string for
        // showRetMsgDialog with the flag true or false. Any other what value is dropped, and an
        // obj of the wrong type throws ClassCastException.
        switch (message.what) {
            case 0:
                this.page.handleCtrlData((CtrlDataMessage) message.obj);
                break;
            case 1:
                this.page.showRetMsgDialog((String) message.obj, true);
                break;
            case 2:
                this.page.showRetMsgDialog((String) message.obj, false);
                break;
        }
    }
}
