/*
 * Connects the risk questionnaire web page to the back end. Each finished page load and each
 * retest link sends a request for the questions. The binary reply arrives in receive, is decoded
 * as GBK JSON, has its whitespace removed and is handed to RenderQuestionsTask through the page's
 * queue. Links clicked in the page are treated as commands to show an alert, retest or submit the
 * answers, and text notices go straight to the page.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtanix.android.weituo.component.hkstock.GGTHtmlTest;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * WebViewClient to link the client events to the back-end modules.
 */
public class RiskQuestionWebClient extends WebViewClient implements RequestClient2 {
    final GGTHtmlTest page;

    private RiskQuestionWebClient(GGTHtmlTest page) {
        this.page = page;
    }

    public RiskQuestionWebClient(GGTHtmlTest page, HtmlFileWriter $this2) {
        this(page);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // The one-argument URLDecoder.decode uses the platform default charset.
            String decodeUrl = URLDecoder.decode(url);
            String[] dataSplit = TextUtil.split(decodeUrl, "^");
            // dataSplit[1], the second piece of the split on ^, carries the alert message or the
            // submitted answers; without it, the alert and submit commands are ignored.
            if (decodeUrl.contains("action=risk_ask_alert") && dataSplit.length >= 2) {
                this.page.showRetMsgDialog(dataSplit[1]);
            } else if (decodeUrl.contains("action=risk_ask_retest")) {
                requestRiskData();
            } else if (decodeUrl.contains("action=risk_ask_submit") && dataSplit.length >= 2) {
                // Submit sends two controls: the answers under id 32656 and the page's control
                // value under 32657.
                String strRequestBuffer = String.format("ctrlcount=2\r\nctrlid_0=32656\r\nctrlvalue_0=%s\r\nctrlid_1=32657\r\nctrlvalue_1=%s", dataSplit[1], GGTHtmlTest.getCtrlValue(this.page));
                MiddlewareProxy.sendRequest(2601, 21523, getRequestId(), strRequestBuffer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true means the WebView never follows a clicked link itself; failures while
        // handling a link are only logged.
        return true;
    }

    @Override
    public void request() {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        requestRiskData();
        super.onPageFinished(view, url);
    }

    public void requestRiskData() {
        // Requests the questions with the page's control value under control id 32656; the same
        // request runs after every page load and on retest.
        String strRequestBuffer = String.format("ctrlcount=1\r\nctrlid_0=32656\r\nctrlvalue_0=%s", GGTHtmlTest.getCtrlValue(this.page));
        MiddlewareProxy.sendCommandWithIds(2601, 21522, getRequestId(), 1245184, strRequestBuffer);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void receive(final DataPacket packet) {
        if (packet instanceof BinaryNetMessage) {
            byte[] data = ((BinaryNetMessage) packet).getData();
            String result = null;
            try {
                // If GBK decoding fails, the result stays null and nothing is rendered.
                result = new String(data, "GBK");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(result)) {
                try {
                    // A reply without an extend_return object throws here, and the exception is
                    // only logged.
                    JSONObject resultObject = new JSONObject(result).optJSONObject("extend_return");
                    // The \s* pattern removes every whitespace character, including any inside
                    // string values. A missing risk_questions_data gives an empty string, which
                    // renderQuestions skips.
                    String res = resultObject.optString("risk_questions_data").replaceAll("\\s*", "");
                    renderQuestions(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (packet instanceof NoticeMessage) {
            // Notice text goes straight to the page; packets of any other type are ignored.
            this.page.handleTextDate((NoticeMessage) packet);
        }
    }

    /**
     * Renders the risk questions to the target web page on the UI thread.
     *
     * @param riseResult risk questions data passed to the page script
     */
    public void renderQuestions(String riseResult) {
        if (!TextUtils.isEmpty(riseResult)) {
            // Posting puts the WebView call on the page's message queue; null or empty data posts
            // nothing.
            page.post(new RenderQuestionsTask(this, riseResult));
        }
    }

    //
    // INTERNAL API METHODS
    //

    private int getRequestId() {
        // Falls back to -1 when ClientManager cannot find an id for this client.
        int requestId = -1;
        try {
            requestId = ClientManager.getInstanceId(this);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
        return requestId;
    }
}
