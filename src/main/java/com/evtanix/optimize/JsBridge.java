/*
 * Exposes methods that the page's JavaScript can call: a middleware request, the current account,
 * two forms of HTTP GET, a jump to the main screen and a string key-value store. Replies reach the
 * script as calls to callHTTP, crossResponse or callUserId, delivered through page.post or the
 * page's handler, with each dynamic text escaped by escapeJs.
 */
package com.evtanix.optimize;

import android.os.Message;
import android.webkit.JavascriptInterface;

import com.evtanix.android.component.hengtai.FirstPageHttg;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * javascript到java的桥接
 */
public class JsBridge {
    final FirstPageHttg page;
    
    public JsBridge (FirstPageHttg page) {
        this.page = page;
    }
    
    @JavascriptInterface  
    public void requestByJS(String jsonString){    
        if (!AppContext.getInstance().getHgtStockInfo().isLoggedIn()) {
            FirstPageHttg.handleNotLoggedIn(page);
        } else {
            // The payload is newline-separated key=value lines that describe one control, whose
            // value is the raw JSON text from the script.
            MiddlewareProxy.sendRequest(3752, FirstPageHttg.getFrameId(page), FirstPageHttg.getPageId(page), "ctrlcount=1\nctrlid_0=34080\nctrlvalue_0=" + jsonString);
        }
    }
    
    @JavascriptInterface  
    public void getUserId(){    
        // the account logged in now, which a logout clears
        String userId = MiddlewareProxy.getUserConfig().getAccount();
        // A missing account becomes an empty string, so the script gets '' rather than null;
        // JsCallbackHandler turns message 3 into callUserId.
        userId = userId != null ? userId : "";
        Message msg = new Message();
        msg.what = 3;
        msg.obj = userId;
        FirstPageHttg.getHandler(page).sendMessage(msg);
    }
    
    @JavascriptInterface
    public void sendHttpRequest(String param){    
        String url;
        Map parm;
        String result;
        try {
            JSONObject params = new JSONObject(param);
            url = params.optString("url");
            // The "param" member is itself JSON text, which is parsed into the query parameters;
            // optString gives an empty string for a missing member.
            parm = JsonUtils.parseMap(params.optString("param"));
            result = RequestFactory.newGetRequest(url).setParams(parm).execute();
            loadScript("javascript:callHTTP('" + escapeJs(result) + "')");
        } catch (JSONException e) {
            // A JSONException from parsing or from the request still answers the script, with an
            // empty result.
            loadScript("javascript:callHTTP('')");
        }
    }
    
    @JavascriptInterface  
    public void sendHttprequest(String url, String function_name){    
        String result;
        try {
            result = RequestFactory.newGetRequest(url).execute();
            // Unlike sendHttpRequest, the callback name comes from the caller and is echoed back
            // as the second argument; any exception gives an empty first argument.
            loadScript("javascript:crossResponse('" + escapeJs(result) + "','" + escapeJs(function_name) + "')");
        } catch (Exception e) {
            e.printStackTrace();
            loadScript("javascript:crossResponse('','" + escapeJs(function_name) + "')");
        }
    }

    @JavascriptInterface
    public void goToMain() {
        try {
            page.post(new GoToMainRunnable(this));
        } catch (Exception e) {
            // 忽略
        }
    }
    
    
    @JavascriptInterface
    public void setItem(String key, String value) {
        if (key != null) {
            FirstPageHttg.getStorage(page).remove(key);
            FirstPageHttg.getStorage(page).put(key, value);
        }
    }
    @JavascriptInterface
    public String getItem(String key) {
        if(key == null) {
            return null;
        }
        return (String) FirstPageHttg.getStorage(page).get(key);
    }
    @JavascriptInterface
    public void clear() {
        FirstPageHttg.getStorage(page).clear();
    }

    /** Bridge methods run on a thread of their own; the web view takes the script on its thread. */
    private void loadScript(final String script) {
        page.post(new Runnable() {
            @Override
            public void run() {
                FirstPageHttg.getWebView(page).loadUrl(script);
            }
        });
    }

    /** 转义文本，使其可安全放入单引号包围的javascript字符串中 */
    public static String escapeJs(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes must be doubled first: a'b\c becomes a'b\\c and then a\'b\\c, whereas
        // escaping the quote first would double the quote's own backslash and end the string
        // early.
        return text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }
    
        
}
