/*
 * Handles messages for the Shvotegddh screen on the looper of the thread that creates it. Code 2
 * shows the login-first string as a toast for 4000 ms, and no other code produces output.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.shvote.Shvotegddh;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class GddhHandler extends Handler {
    
    final Shvotegddh gddh;
    
    public GddhHandler(Shvotegddh shvotegddh) {
        super();
        this.gddh = shvotegddh;
    }
    
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                if ((message.obj instanceof ArrayPacket)) {
                }
                break;
            case 2:
                // 显示登录提示
                ToastHelper.makeText(gddh.getContext(), 
                        gddh.getContext().getResources().getString(R.string.login_first), 
                        4000, 1).show();
                break;
            default:
                break;
        }
    }
}
