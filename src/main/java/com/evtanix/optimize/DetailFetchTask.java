/*
 * Runs on a worker thread to fetch one detail record for an account and type. It parses the reply
 * into a FwcpStateDetail and posts it back as message 102 through the caller's Handler. A JSON
 * failure posts message 103 instead.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import org.json.JSONException;

public class DetailFetchTask implements Runnable {

    String accountNo;
    String type;
    Handler handler;
    int requestId;

    public DetailFetchTask(String acc, String type, Handler handler, int requestId) {
        this.accountNo = acc;
        this.type = type;
        this.handler = handler;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        try {
            String r = RequestFactory.newGetRequest(ApiConfig.DETAIL_URL)
                    .appendPath(ApiEndpoints.BASE_URL)
                    .addParam("khh", accountNo)
                    .addParam("type", type)
                    .addParam("currenttime", ApiConfig.getCurrentTime()).execute();
            // The response is unwrapped to its result field first, because FwcpStateDetail.parse
            // expects that inner string as a JSON object.
            r = JsonUtils.parseMap(r).get("result");
            FwcpStateDetail detail = FwcpStateDetail.parse(r);
            Message msg = handler.obtainMessage();
            msg.what = 102;
            // type must be a numeric string for Integer.valueOf. arg1 and arg2 let the receiver
            // match the reply to the type and request id it asked for.
            msg.arg1 = Integer.valueOf(type);
            msg.arg2 = requestId;
            msg.obj = detail;
            handler.sendMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(103);
        }
    }
}
