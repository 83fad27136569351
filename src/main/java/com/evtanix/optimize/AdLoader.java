/*
 * Fetches the ads of one type and reports the outcome to the handler: message 105 carries the
 * AdInfo list, and empty message 106 covers a parse failure or an empty result. AdPapersHandler
 * reacts to both codes.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

/**
 * 请求广告列表，并通过Handler通知结果
 */
public class AdLoader implements Runnable {
    Handler handler;
    String type;
    Context context;
    
    public AdLoader (Handler handler, String type, Context context) {
        this.handler = handler;
        this.type = type;
        this.context = context;
    }
    
    @Override
    public void run () {
        Map map;
        ArrayList<AdInfo> list;
        
        try {
            // The reply is a JSON object whose "result" member is itself the JSON array text that
            // AdInfo.parseList reads.
            map = JsonUtils.parseMap(RequestFactory.newGetRequest(context.getString(R.string.ht_firstpage_ad))
                    .addParam("type", type).execute());
            list = AdInfo.parseList((String) map.get("result"));
            if (list != null && list.size() > 0) {
                Message msg = handler.obtainMessage();
                msg.what = 105;
                msg.obj = list;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
                // Returning here keeps a successful load from also sending 106 below.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (handler != null) {
            handler.sendEmptyMessage(106);
        }
    }
    
}
