/*
 * Handler that calls the owner page's onRefresh when it receives message what 0 and ignores every
 * other message code.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.huafu.MeForHuaFu;

public class MeHandler extends Handler {
    final MeForHuaFu ownerView;

    public MeHandler(MeForHuaFu meview) {
        this.ownerView = meview;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                ownerView.onRefresh();
                return;
            default:
                return;
        }
    }
}
