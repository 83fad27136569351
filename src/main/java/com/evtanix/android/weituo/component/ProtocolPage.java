/*
 * Page that requests a protocol text by id and shows it as plain text, inline HTML or a loaded web
 * page. On a type-70 runtime parameter, parseRuntimeParam dismisses the dialog passed in, builds a
 * title and sends the request. receive decodes a GBK reply, parseResponse stores content and
 * contentType, and message 0 is then sent to a handler on the main looper. onForeground registers
 * the page for back actions and notifications and onBackground removes them, while back actions
 * re-show the stored dialog.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evtanix.android.view.base.MLinearLayout;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.BinaryNetMessage;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.NotifyListener;
import com.evtanix.optimize.NotifyManager;
import com.evtanix.optimize.OnBackActionOnTopListener;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.optimize.ProtocolPageHandler;
import com.evtanix.optimize.ProtocolParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 普通内容页面（纯文本或url网页）
 */
public class ProtocolPage extends MLinearLayout
        implements OnBackActionOnTopListener, NotifyListener {
    /**
     * Frame id sent with the content request.
     */
    private static final int FRAME_ID = 6000;

    private TextView contentText;
    private WebView browserView;
    private String contentType; //type:0-普通文本，1-HTML内容，2-网页。 
    private String content; //正文内容
    private TitleStruct titleStruct;
    private Dialog dialog;

    /**
     * Built on the main looper, so its messages are handled on the UI thread.
     */
    private Handler handler = new ProtocolPageHandler(this, Looper.getMainLooper());

    // 供主线程 Handler 刷新页面内容
    public static void refreshContent(ProtocolPage page) {
        page.updateContentView();
    }

    public ProtocolPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentText = (TextView) findViewById(R.id.tv_content);
        browserView = (WebView) findViewById(R.id.view_browser);
    }

    @Override
    public void initRequest() {

    }

    @Override
    public void receive(DataPacket dp) {
        // Only binary messages with data type 5 are handled; all other packets are ignored.
        if (dp instanceof BinaryNetMessage) {
            BinaryNetMessage binaryNetMsg = (BinaryNetMessage) dp;
            if (binaryNetMsg.getDataType() == 5) {
                byte[] bytes = binaryNetMsg.getData();
                try {
                    // If the data array is null, the String constructor throws; that is caught
                    // here and the refresh message is still sent, so the views show whatever
                    // content was stored earlier.
                    parseResponse(new String(bytes, "GBK"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }
    }

    private void updateContentView() {
        // Type "1" renders content as inline HTML with no base URL, and "2" treats content as a
        // URL. Any other value, including null, shows it as plain text.
        if ("1".equals(contentType)) {
            contentText.setVisibility(View.GONE);
            browserView.setVisibility(View.VISIBLE);
            browserView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        } else if ("2".equals(contentType)) {
            contentText.setVisibility(View.GONE);
            browserView.setVisibility(View.VISIBLE);
            browserView.loadUrl(content);
        } else {
            contentText.setVisibility(View.VISIBLE);
            browserView.setVisibility(View.GONE);
            contentText.setText(content);
        }
    }

    @Override
    public void onBackground() {
        // Both the host and its activity are checked because either may be absent.
        if (MiddlewareProxy.getPageHostRef() != null && MiddlewareProxy.getPageHostRef().getActivity() != null) {
            MiddlewareProxy.getPageHostRef().getActivity().removeOnBackActionOnTopListener();
        }
        NotifyManager.getInstance().removeListener();
    }

    @Override
    public void onForeground() {
        // The text color is reapplied from the theme each time the page comes forward.
        contentText.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));

        if (MiddlewareProxy.getPageHostRef() != null && MiddlewareProxy.getPageHostRef().getActivity() != null) {
            MiddlewareProxy.getPageHostRef().getActivity().setOnBackActionOnTopListener(this);
        }
        NotifyManager.getInstance().addListener(this);

    }

    @Override
    public TitleStruct getTitleStruct() {
        return titleStruct;
    }

    private void parseResponse(String returnData) {
        if (!TextUtils.isEmpty(returnData)) {
            Logger.debug("ProtocolPage", "return data = " + returnData);
            try {
                // Unwraps up to two levels: a non-empty extend_data string replaces the object,
                // then a non-empty extend_return string inside it does. Example:
                // {"extend_data":"{\"content\":\"hi\",\"type\":\"0\"}"} gives content hi and type
                // 0.
                JSONObject json = new JSONObject(returnData);
                String extend_data = null;
                if (json.has("extend_data")) {
                    extend_data = json.optString("extend_data");
                }
                if (!TextUtils.isEmpty(extend_data)) {
                    json = new JSONObject(extend_data);
                }
                if (json.has("extend_return")
                        && !TextUtils.isEmpty(json.optString("extend_return"))) {
                    json = new JSONObject(json.optString("extend_return"));
                }
                //解析展示内容
                if (json.has("content")) {
                    // An encode value of "1" marks content as Base64 text to pass through
                    // decodeContent; any other value keeps the raw string.
                    if (json.has("encode")
                            && "1".equals(json.optString("encode"))) {
                        content = decodeContent(json.optString("content"));
                    } else {
                        content = json.optString("content");
                    }
                }
                //解析内容类型
                if (json.has("type")
                        && !TextUtils.isEmpty(json.optString("type"))) {
                    // A missing or empty type leaves the earlier contentType unchanged.
                    contentType = json.optString("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static String decodeContent(String s) {
        // Reverses the percent-escapes for only the three Base64 symbols =, / and +, in either hex
        // case. It then decodes Base64 with default flags and reads the bytes as GB2312. Example:
        // "aGk%3D" becomes "aGk=", which decodes to "hi".
        if (!TextUtils.isEmpty(s)) {
            s = replaceToken(s, "%3D", "=");
            s = replaceToken(s, "%3d", "=");
            s = replaceToken(s, "%2F", "/");
            s = replaceToken(s, "%2f", "/");
            s = replaceToken(s, "%2B", "+");
            s = replaceToken(s, "%2b", "+");
            byte[] bytes = Base64.decode(s, 0);
            try {
                s = new String(bytes, "gb2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                s = "";
            }
        }
        return s;
    }

    private static String replaceToken(String s, String old, String to) {
        // The contains check only skips the replace call; replace alone would give the same
        // result.
        if (s.contains(old)) {
            s = s.replace(old, to);
        }
        return s;
    }

    /**
     * 请求内容
     */
    @Override
    public void parseRuntimeParam(RuntimeParam data) {
        // Runtime parameter type 70 carries the ProtocolParam. Its dialog is dismissed while the
        // page shows and is kept so back actions can show it again.
        if (data != null && data.getType() == 70) {
            ProtocolParam showProtocolParam = (ProtocolParam) data.getValue();
            dialog = ProtocolParam.getDialog(showProtocolParam);
            if (dialog != null) {
                dialog.dismiss();
            }
            String title = ProtocolParam.getTitle(showProtocolParam);
            if (!TextUtils.isEmpty(title)) {
                // The 《 》 title marks are stripped before the title view is built.
                title = title.replace("《", "").replace("》", "");
                titleStruct = new TitleStruct();
                View tVeiew = TitleBarViewFactory.createTitleView(getContext(), title);
                titleStruct.setMiddleView(tVeiew);
            }
            ParamBundle pm = new ParamBundle();
            // Sends the protocol id as field 36721 in a request for page 20477, under FRAME_ID and
            // this instance's id.
            pm.put(36721, ProtocolParam.getProtocolId(showProtocolParam)); //协议编码ID
            MiddlewareProxy.sendRequestFlags(FRAME_ID, 20477, getInstanceId(), pm.toRequestString(), true, false);
        }
    }

    @Override
    public boolean onBackAction() {
        // Re-shows the dialog from parseRuntimeParam, if there was one, and returns false.
        if (dialog != null) {
            dialog.show();
        }
        return false;
    }

    @Override
    public boolean onKeyDownBack(int keyode, KeyEvent event) {
        if (dialog != null) {
            dialog.show();
        }
        return false;
    }
}
