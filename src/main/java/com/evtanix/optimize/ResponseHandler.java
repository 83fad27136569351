/*
 * Moves a request's outcome from the thread that produced it to the main thread. sendSuccess and
 * sendFailure pack the status, body and cache flag into a Message, and handleMessage unpacks them
 * for the listener.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands a GetCacheRequest's result to its ResponseListener on the main thread.
 */
public class ResponseHandler extends Handler {
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;

    private final ResponseListener listener;

    public ResponseHandler(ResponseListener listener) {
        super(Looper.getMainLooper());
        this.listener = listener;
    }

    public void sendSuccess(int code, String body, boolean fromCache) {
        // fromCache travels as arg2 (1 or 0) because a Message has only int arguments;
        // handleMessage reads it back as arg2 == 1.
        obtainMessage(SUCCESS, code, fromCache ? 1 : 0, body).sendToTarget();
    }

    public void sendFailure(int code) {
        obtainMessage(FAILURE, code, 0).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == SUCCESS) {
            listener.onSuccess(msg.arg1, (String) msg.obj, msg.arg2 == 1);
        } else if (msg.what == FAILURE) {
            listener.onFailure(msg.arg1);
        }
    }
}
