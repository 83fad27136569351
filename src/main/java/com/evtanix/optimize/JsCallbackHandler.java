/*
 * Turns messages into script calls on the page's web view: 1 passes its String object to callBack,
 * 2 calls callBack with an empty text, and 3 passes the user id to callUserId; other codes are
 * ignored.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.hengtai.FirstPageHttg;

/**
 * 处理javascript回调消息
 */
public class JsCallbackHandler extends Handler {
    final FirstPageHttg page;

    public JsCallbackHandler (FirstPageHttg page) {
        this.page = page;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:  
                // For codes 1 and 3, msg.obj must be a String, or the cast throws.
                FirstPageHttg.getWebView(page).loadUrl("javascript:callBack('"+JsBridge.escapeJs((String) msg.obj)+"')");
                break;
            case 2:
                FirstPageHttg.getWebView(page).loadUrl("javascript:callBack('')");
                break;
            case 3:
                FirstPageHttg.getWebView(page).loadUrl("javascript:callUserId('"+JsBridge.escapeJs((String) msg.obj)+"')");
                break;
        }
    }
}
