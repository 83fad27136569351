/*
 * Handles messages for the Shvotetpcx screen on the looper of the thread that creates it. Code 2
 * shows the login-first string as a toast for 4000 ms, and every other code is ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.shvote.Shvotetpcx;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class TpcxHandler extends Handler {

    final Shvotetpcx tpcx;

    public TpcxHandler(Shvotetpcx shvotetpcx) {
        super();
        tpcx = shvotetpcx;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                ToastHelper.makeText(tpcx.getContext(), tpcx.getContext().getResources().getString(
                        R.string.login_first), 4000, 1).show();
                break;
            default:
                break;
        }
    }
}
