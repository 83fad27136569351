/*
 * Logs a cookie refresh timeout for every message it receives, whatever the message holds.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

/**
 * 通知cookie更新超时的handler
 */
public final class CookieTimeoutHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        Logger.log("CookieUpdateWebView", "CookieUpdateWebView refresh cookie timeout!", true);
    }
}
