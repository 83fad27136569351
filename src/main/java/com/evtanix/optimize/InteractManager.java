/*
 * Turns interaction replies into dialogs and follow-up actions. handleInteractData decodes a
 * type-5 message as GBK JSON, and parseResponse fills a fresh InteractInfo and paramMap. The
 * main-looper handler then either shows a dialog or reports an editable interaction. Button
 * listeners pass the chosen action string to handleAction, which can log out, clear codes, jump to
 * a page, dial a number, or resend a registered request with a new flag. Earlier requests are kept
 * in requestMap by control id so a retry can rebuild their parameters. context, callback,
 * requestId and currentRequest are overwritten by each accepted message.
 */
package com.evtanix.optimize;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractManager {
    private static InteractManager instance;

    private CheckBox checkBox;
    InteractListener listener;
    InteractInfo interactInfo;
    Dialog dialog;
    Button okButton;
    /**
     * The activity taken on each accepted reply. The dialog, its content view and its theme
     * colours are all built from it.
     */
    private Context context;
    private InteractRequest currentRequest;
    private int requestId;
    /**
     * Set to the parsed time_num value. It is not reset when a later reply leaves time_num out.
     */
    int countdown = 0;
    private RequestClient2 callback;
    /**
     * Maps control ids, and for type 1245184 requests also the frame id, to the request that
     * declared them. It is cleared when a registration finds more than 10 entries, and whenever a
     * retry is sent.
     */
    private SparseArray<InteractRequest> requestMap = new SparseArray<>();
    /**
     * Key/value pairs from the reply's spclextend field. The map is cleared on every accepted
     * reply and passed to JumpCallback on a page jump.
     */
    private HashMap<String, String> paramMap = new HashMap<>();
    /**
     * Bound to the main looper, so showDialog and reportInteract run on the UI thread whichever
     * thread delivered the message.
     */
    Handler handler = new InteractHandler(this, Looper.getMainLooper());

    private InteractManager() {
    }

    /**
     * Creates the shared instance on first use. The second null check inside the lock stops two
     * threads from each creating one.
     */
    public static InteractManager getInstance() {
        if (instance == null) {
            synchronized (InteractManager.class) {
                if (instance == null) {
                    instance = new InteractManager();
                }
            }
        }
        return instance;
    }

    public void setListener(InteractListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * Returns false when the message is not type 5 or when its text is not an interaction reply
     * with jh_return "1". A charset error or a null data array is caught and treated as not
     * parsed.
     */
    public boolean handleInteractData(BinaryNetMessage weituoNetMessage, RequestClient2 callback) {
        if (weituoNetMessage.getDataType() != 5) {
            return false;
        }
        byte[] bArr = weituoNetMessage.getData();
        boolean isParse = false;
        try {
            isParse = parseResponse(new String(bArr, "GBK"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (!isParse) {
            return false;
        }
        this.context = MiddlewareProxy.getHexinActivity();
        // The message's instance id is used two ways on a retry: as the section number searched in
        // findControlBlock, and as the instance id the retry is sent with.
        requestId = weituoNetMessage.getInstanceId();
        this.callback = callback;
        // Looks up the request registered under the reply's requestid. The result is null when
        // none was registered, and try_again then does nothing.
        this.currentRequest = this.requestMap.get(interactInfo.requestId);
        // A non-empty user_edit sends message 1 (reportInteract) instead of message 0
        // (showDialog), so no dialog is shown for such replies.
        if (!TextUtils.isEmpty(interactInfo.userEdit)) {
            handler.sendEmptyMessage(1);
        } else {
            handler.sendEmptyMessage(0);
        }
        return true;
    }

    public void registerRequest(InteractRequest interactRequest) {
        // The size check runs before adding, so one registration can push the map past 10 entries;
        // it is only wiped on the next call. Example: 9 entries plus a request with 4 control ids
        // gives 13, and the next registration clears them first.
        if (this.requestMap.size() > 10) {
            clearRequestMap();
        }
        Vector<Integer> ctrlIds = interactRequest.getCtrlIds();
        // A request without control ids is not registered at all, not even under its frame id.
        if (ctrlIds != null) {
            for (Integer ctrlId : ctrlIds) {
                this.requestMap.put(ctrlId, interactRequest);
            }
            // Type 1245184 requests can also be found by their frame id, so a reply whose
            // requestid equals that frame id resolves to them.
            if (1245184 == interactRequest.getType()) {
                this.requestMap.put(interactRequest.getFrameId(), interactRequest);
            }
            Logger.debug("InteractManager", "map size = " + requestMap.size());
        }
    }

    private void clearRequestMap() {
        requestMap.clear();
    }

    /**
     * Does nothing until handleInteractData has set a context. A dialog that is still showing is
     * dismissed before the new one replaces the reference.
     */
    final void showDialog() {
        if (context != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // show_yesno picks the buttons. "2" gives no, middle and yes; "1" gives no and yes;
            // any other value gives yes only.
            if ("2".equals(interactInfo.showYesNo)) {
                dialog = DialogFactory.createDialog(context, interactInfo.caption, createContentView(interactInfo.message), interactInfo.noText, interactInfo.midText, interactInfo.yesText);
            } else if ("1".equals(interactInfo.showYesNo)) {
                dialog = DialogFactory.createDialog(context, interactInfo.caption, createContentView(interactInfo.message), interactInfo.noText, null, interactInfo.yesText);
            } else {
                dialog = DialogFactory.createDialog(context, interactInfo.caption, createContentView(interactInfo.message), null, null, interactInfo.yesText);
            }
            if (dialog != null) {
                configureDialog(dialog);
                okButton = (Button) dialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new OkClickListener(this));
                Button middleButton = (Button) dialog.findViewById(R.id.middle_btn);
                middleButton.setOnClickListener(new MiddleClickListener(this));
                Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelButton.setOnClickListener(new CancelClickListener(this));
                LinearLayout checkBoxLayout = (LinearLayout) dialog.findViewById(R.id.checkbox_layout);
                checkBox = (CheckBox) dialog.findViewById(R.id.check_box);
                TextView checkBoxText = (TextView) dialog.findViewById(R.id.checkbox_text);
                // The checkbox row stays hidden unless show_check has text. When it is shown, its
                // prompt may contain links built from protflag.
                if (!TextUtils.isEmpty(interactInfo.showCheck)) {
                    setPromptText(checkBoxText, interactInfo.showCheck);
                    checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
                    // The listener is attached before setChecked, so a change away from the
                    // default unchecked state is delivered to it.
                    checkBox.setChecked(interactInfo.checked);
                    checkBoxLayout.setVisibility(View.VISIBLE);
                }
                // A positive time_num posts the shared dismiss runnable to the main handler as
                // soon as the dialog is built.
                if (interactInfo.timeNum > 0) {
                    handler.post(this.dismissRunnable);
                }
                // InteractDialog instances are queued through PopupManager with a dismiss listener
                // and are not shown here. Other dialogs are shown directly, but only while the
                // activity is not finishing.
                if (dialog instanceof InteractDialog) {
                    dialog.setOnDismissListener(new DismissListener(this));
                    ((InteractDialog) dialog).setShowType(1);
                    PopupManager.getInstance().enqueue((InteractDialog) dialog);
                } else if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.show();
                    }
                }
            }
        }
    }

    /**
     * Only msg_type "1" replies are reported. The report copies the displayed texts together with
     * user_edit and input_text.
     */
    final void reportInteract() {
        if ("1".equals(interactInfo.msgType)) {
            InteractReport interactReport = new InteractReport();
            interactReport.message = interactInfo.message;
            interactReport.userEdit = interactInfo.userEdit;
            interactReport.yesText = interactInfo.yesText;
            interactReport.caption = interactInfo.caption;
            interactReport.noText = interactInfo.noText;
            interactReport.inputText = interactInfo.inputText;
            RequestSender.post(6300, new RequestParam(99, interactReport));
        }
    }

    /**
     * msg_type "1" renders str as inline HTML in the WebView, "2" loads str as a URL, and any
     * other value shows it as plain text. The view that is not used is hidden, and WebView caching
     * is turned off.
     */
    private View createContentView(String str) {
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.component_interact_content_view, null);
        TextView textView = (TextView) viewInflate.findViewById(R.id.prompt_content);
        textView.setTextColor(ThemeUtils.getColor(context, R.color.text_dark_color));
        WebView webView = (WebView) viewInflate.findViewById(R.id.view_browser);
        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if ("1".equals(interactInfo.msgType)) {
            textView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL((String) null, str, "text/html", "utf-8", (String) null);
        } else if ("2".equals(interactInfo.msgType)) {
            textView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(str);
        } else {
            textView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            textView.setText(str);
        }
        return viewInflate;
    }

    /**
     * The show_check text is split on ";" and protflag on ",". A segment containing both 《 and 》
     * becomes plain text up to the first 《, followed by a link from that point on. Rules pair with
     * segments by index only when both lists are the same length; otherwise every link gets an
     * empty rule. Text is appended to whatever the TextView already holds. Example:
     * "Agree;《Terms》" with protflag "a,b" gives "Agree" and then a link "《Terms》" using rule "b".
     */
    private void setPromptText(final TextView promptText, String text) {
        String[] rules = TextUtil.split(interactInfo.protFlag, ",");
        String[] segments = TextUtil.split(text, ";");
        for (int i = 0; i < segments.length; i++) {
            String fullText = segments[i];
            if (fullText.contains("《") && fullText.contains("》")) {
                String plainText = TextUtil.substring(fullText, 0, fullText.indexOf("《"));
                String linkText = fullText.substring(fullText.indexOf("《"));
                promptText.append(plainText);
                if (rules != null && rules.length == segments.length) {
                    promptText.append(createLinkSpan(linkText, rules[i]));
                } else {
                    promptText.append(createLinkSpan(linkText, ""));
                }
            } else {
                promptText.append(fullText);
            }
        }
        promptText.setOnLongClickListener(new LongClickListener(this));
        promptText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * A link with an empty rule is drawn in the light text colour and any other link in blue. In
     * both cases the whole string is one span bound to its own TradeRequest.
     */
    private SpannableString createLinkSpan(String dialogText, String nextFlags) {
        SpannableString spannableString = new SpannableString(dialogText);
        spannableString.setSpan(new RequestClickSpan(TextUtils.isEmpty(nextFlags) ? ThemeUtils.getColor(context, R.color.text_light_color) : ThemeUtils.getColor(context, R.color.new_blue), createClickAction(dialogText, nextFlags)), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * The click action targets page 6000. It carries the dialog, the link text and the rule, and
     * the dialog is the one referenced at the time the span is built.
     */
    private TradeRequest createClickAction(String dialogText, String nextFlags) {
        TradeRequest requestParam = new TradeRequest(0, 6000);
        requestParam.addParam(new RequestParam(70, new ProtocolParam(dialog, dialogText, nextFlags)));
        return requestParam;
    }

    /**
     * Created once per manager instance, so every timed dialog posts this same runnable.
     */
    private Runnable dismissRunnable = new DismissRunnable(this);

    /**
     * The OK button is active only when enable is true and the checkbox is ticked. Only in that
     * case is the yes text restored and the colour set to blue. Otherwise the button just turns
     * grey and keeps whatever text it had.
     */
    void updateOkButton(boolean enable) {
        okButton.setEnabled(enable && checkBox.isChecked());
        okButton.setClickable(enable && checkBox.isChecked());
        if (enable && checkBox.isChecked()) {
            okButton.setText(interactInfo.yesText);
            okButton.setTextColor(ThemeUtils.getColor(context, R.color.new_blue));
        } else {
            okButton.setTextColor(Color.GRAY);
        }
    }

    private void configureDialog(Dialog dialog) {
        // show_modal "1" blocks both back-key cancel and outside-touch dismissal. Any other value
        // leaves the dialog's defaults in place.
        if ("1".equals(interactInfo.showModal)) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Action strings are comma-separated. A single word may be logout or clear_code. A name plus
     * one argument may be menu_jump, try_again, logout or tel. Unknown names and other part counts
     * do nothing.
     */
    final void handleAction(String str) {
        String[] param = TextUtil.split(str, ",");
        if (param != null && param.length >= 1) {
            String name = param[0];
            if (param.length == 1) {
                if ("logout".equals(name)) {
                    Logger.debug("InteractManager", "logout");
                    logout("");
                } else if ("clear_code".equals(name)) {
                    Logger.debug("InteractManager", "cleardata");
                    if (callback instanceof InteractInterceptor) {
                        ((InteractInterceptor) callback).onClearCode();
                    }
                }
            } else if (param.length == 2) {
                if ("menu_jump".equals(name)) {
                    Logger.debug("InteractManager", "reality jump deal");
                    jumpToPage(param[1]);
                } else if ("try_again".equals(name)) {
                    // try_again needs a non-empty flag argument and a request that was registered
                    // for the reply.
                    if (!TextUtils.isEmpty(param[1]) && currentRequest != null) {
                        try {

                            // The registered request text is searched for the section numbered
                            // with this message's instance id. requestMap is then cleared, so
                            // later replies find no earlier request until one registers again.
                            ParamBundle controlBlock = findControlBlock(currentRequest.getRequestText(), requestId);
                            clearRequestMap();
                            if (currentRequest.getType() == 1245184) {
                                HashMap requestMap = controlBlock.getExtraMap();
                                if (requestMap != null) {
                                    String strUrl = (String) requestMap.get("wt_url");
                                    // 将 wt_url 末尾的 flag 参数替换为新值
                                    if (!TextUtils.isEmpty(strUrl) && !strUrl.contains("%7Cflag*" + param[1])) {
                                        // Example: a URL ending in "…%7Cflag*0" with flag 1
                                        // becomes "…%7Cflag*1". Everything after the last marker
                                        // is dropped before the new one is added. A URL that
                                        // already contains the marker with the new flag is left
                                        // unchanged.
                                        if (strUrl.contains("%7Cflag*")) {
                                            strUrl = TextUtil.substring(strUrl, 0, strUrl.lastIndexOf("%7Cflag*"));
                                        }
                                        requestMap.put("wt_url", strUrl + "%7Cflag*" + param[1]);
                                    }
                                }
                                MiddlewareProxy.sendCommandWithIds(3640, 2050, getInstance().getRequestId(), 1245184, controlBlock.toRequestString());
                            } else {
                                // Other request types carry the flag as control 36721 in the
                                // rebuilt bundle. An interceptor callback may return a different
                                // bundle before it is sent.
                                controlBlock.put(36721, param[1]);
                                if (callback != null && (callback instanceof InteractInterceptor)) {
                                    controlBlock = ((InteractInterceptor) callback).interceptParams(controlBlock);
                                }
                                Logger.debug("InteractManager", "request str = " + controlBlock.toRequestString());
                                MiddlewareProxy.sendRequest(currentRequest.getFrameId(), this.interactInfo.requestId, this.requestId, controlBlock.toRequestString());
                            }
                        } catch (Exception e) {
                            Logger.debug("InteractManager", "requestText pares exception");
                            e.printStackTrace();
                        }
                    }
                } else if ("logout".equals(name)) {
                    Logger.debug("InteractManager", "logout");
                    logout(param[1]);
                } else if ("tel".equals(name)) {
                    MiddlewareProxy.dialPhone(param[1]);
                }
            }
        }
    }

    /**
     * The argument is expected as "name:number", and extractValue yields the number. An argument
     * that cannot be parsed, including one without a colon (which yields ""), is printed and no
     * jump is sent.
     */
    private void jumpToPage(String str) {
        try {
            int pageId = Integer.parseInt(extractValue(str));
            TradeRequest requestParam = new TradeRequest(0, pageId);
            // JumpCallback receives the spclextend pairs in paramMap together with the current
            // page id.
            requestParam.addParam(new RequestParam(71, new JumpCallback(this.paramMap, MiddlewareProxy.getCurrentPageId(), "")));
            if (callback == null || !(callback instanceof InteractInterceptor)) {
                MiddlewareProxy.sendRequestInfo(requestParam);
            } else {
                MiddlewareProxy.sendRequestInfo(((InteractInterceptor) callback).interceptRequest(requestParam));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Without a parsable "name:number" argument the target page stays 2602. The logout command
     * goes out first. Then the cache list and cache map of the user config are emptied, the
     * auto-login flag is stored as false and user info is logged out. The page request is sent
     * last.
     */
    private void logout(String str) {
        int pageId = 2602;
        try {
            pageId = Integer.parseInt(extractValue(str));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        TradeRequest requestParam = new TradeRequest(0, pageId);
        boolean isNeedAuto = false;
        sendLogoutRequest();
        if (MiddlewareProxy.getUserConfig() != null) {
            HgtStockInfo hgtStockInfo = MiddlewareProxy.getUserConfig();
            if (hgtStockInfo != null) {
                isNeedAuto = hgtStockInfo.isNeedAutoLogin();
                if (hgtStockInfo.getCacheList().size() != 0) {
                    hgtStockInfo.getCacheList().clear();
                }
                hgtStockInfo.setCacheMap((HashMap) null);
            }
        }
        SpUtil.putBoolean(context, "is_restore_gj_zx_login", "_key_guojin_zx_autologin", false);
        UserInfoManager.getInstance().logout();
        // The auto-login decision is read from the config before it is cleared. When it is set,
        // the page request gets an extra param 0 carrying 2021.
        if (isNeedAuto) {
            requestParam.addParam(new RequestParam(0, Integer.valueOf(2021)));
        }
        MiddlewareProxy.sendRequestInfo(requestParam);
    }

    private void sendLogoutRequest() {
        MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
    }

    /**
     * Returns true only for JSON with jh_return equal to "1". Each accepted reply starts from a
     * new InteractInfo, an empty paramMap and no current request, and copies only the keys that
     * are present.
     */
    private boolean parseResponse(String str) {
        if (!TextUtils.isEmpty(str)) {
            Logger.debug("InteractManager", "return data = " + str);
            try {
                JSONObject jSONObject = new JSONObject(str);
                if (!jSONObject.has("jh_return") || !"1".equals(jSONObject.optString("jh_return"))) {
                    return false;
                }
                this.paramMap.clear();
                currentRequest = null;
                this.interactInfo = new InteractInfo(this);
                if (jSONObject.has("show_modal")) {
                    this.interactInfo.showModal = jSONObject.optString("show_modal");
                }
                if (jSONObject.has("caption")) {
                    // An empty caption is skipped, so caption keeps whatever value a new
                    // InteractInfo starts with.
                    if (!TextUtils.isEmpty(jSONObject.optString("caption"))) {
                        this.interactInfo.caption = jSONObject.optString("caption");
                    }
                }
                if (jSONObject.has("retmsg")) {
                    // big_msg "1" marks retmsg as encoded, so it goes through decodeUrl; otherwise
                    // retmsg is used as is. input_text is always decoded.
                    if (jSONObject.has("big_msg") && "1".equals(jSONObject.optString("big_msg"))) {
                        this.interactInfo.message = decodeUrl(jSONObject.optString("retmsg"));
                    } else {
                        this.interactInfo.message = jSONObject.optString("retmsg");
                    }
                }
                if (jSONObject.has("time_num")) {
                    // A time_num that is not numeric is ignored, which leaves timeNum at its
                    // starting value and countdown unchanged.
                    if (TextUtil.isNumeric(jSONObject.optString("time_num"))) {
                        this.interactInfo.timeNum = Integer.parseInt(jSONObject.optString("time_num"));
                        countdown = this.interactInfo.timeNum;
                    }
                }
                if (jSONObject.has("show_check")) {
                    this.interactInfo.showCheck = jSONObject.optString("show_check");
                }
                if (jSONObject.has("protflag")) {
                    this.interactInfo.protFlag = jSONObject.optString("protflag");
                }
                if (jSONObject.has("msg_type")) {
                    this.interactInfo.msgType = jSONObject.optString("msg_type");
                }
                if (jSONObject.has("show_yesno")) {
                    this.interactInfo.showYesNo = jSONObject.optString("show_yesno");
                }
                if (jSONObject.has("yes_text")) {
                    this.interactInfo.yesText = jSONObject.optString("yes_text");
                }
                if (jSONObject.has("mid_text")) {
                    this.interactInfo.midText = jSONObject.optString("mid_text");
                }
                if (jSONObject.has("no_text")) {
                    this.interactInfo.noText = jSONObject.optString("no_text");
                }
                if (jSONObject.has("action_yes")) {
                    this.interactInfo.actionYes = jSONObject.optString("action_yes");
                }
                if (jSONObject.has("action_mid")) {
                    this.interactInfo.actionMid = jSONObject.optString("action_mid");
                }
                if (jSONObject.has("action_no")) {
                    this.interactInfo.actionNo = jSONObject.optString("action_no");
                }
                if (jSONObject.has("requestid")) {
                    if (TextUtil.isNumeric(jSONObject.optString("requestid"))) {
                        this.interactInfo.requestId = Integer.parseInt(jSONObject.optString("requestid"));
                    }
                }
                if (jSONObject.has("check_status")) {
                    // check_status "1" leaves the box unchecked, and any other value present
                    // checks it.
                    this.interactInfo.checked = !"1".equals(jSONObject.optString("check_status"));
                }
                if (jSONObject.has("spclextend")) {
                    parseSpclExtend(jSONObject.optString("spclextend"));
                }
                if (jSONObject.has("user_edit")) {
                    this.interactInfo.userEdit = jSONObject.optString("user_edit");
                }
                if (jSONObject.has("input_text")) {
                    this.interactInfo.inputText = decodeUrl(jSONObject.getString("input_text"));
                }
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The decoded text is split on "^", and each piece is split at its first "=". Pieces without
     * "=" are dropped. Example: "a=1^b=x=y" gives a→"1" and b→"x=y".
     */
    private void parseSpclExtend(String input) {
        String[] pairs = TextUtil.split(decodeUrl(input), "^");
        if (pairs != null) {
            for (String pair : pairs) {
                if (pair.contains("=")) {
                    String key = pair.substring(0, pair.indexOf("="));
                    String value = pair.substring(pair.indexOf("=") + 1);
                    paramMap.put(key, value);
                }
            }
        }
    }

    /**
     * Turns the percent escapes for "=", "/" and "+" back into those characters in either letter
     * case, Base64-decodes the result, and reads the bytes as GB2312. Empty or null input is
     * returned unchanged, and an unsupported charset gives an empty string.
     */
    public static String decodeUrl(String encoded) {
        if (!TextUtils.isEmpty(encoded)) {
            byte[] decoded = Base64.decode(replaceSubstring(replaceSubstring(replaceSubstring(replaceSubstring(replaceSubstring(replaceSubstring(encoded, "%3D", "="), "%3d", "="), "%2F", "/"), "%2f", "/"), "%2B", "+"), "%2b", "+"), 0);
            try {
                encoded = new String(decoded, "gb2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                encoded = "";
            }
        }
        return encoded;
    }

    private static String replaceSubstring(String s, String oldStr, String newStr) {
        if (s.contains(oldStr)) {
            s = s.replace(oldStr, newStr);
        }
        return s;
    }

    /**
     * Returns the trimmed text after ":" with every capital A removed. It returns "" unless
     * splitting on ":" gives exactly two parts. Example: "page:A2602" gives "2602".
     */
    private String extractValue(String str) {
        String[] pairs = TextUtil.split(str, ":");
        if (pairs == null || pairs.length != 2 || pairs[1] == null) {
            return "";
        }
        return pairs[1].replace("A", "").trim();
    }

    /**
     * allControls holds sections that start with "[n]". The section whose number equals controlId
     * is used. Its second line must split on "=" into a numeric value equal to the reply's
     * requestid, unless the current request is type 1245184. Any "HDInfo=" in the whole text makes
     * four header lines skipped instead of three. A matching section with fewer than three lines
     * returns an empty bundle at once, and no match also leaves the bundle empty.
     */
    public ParamBundle findControlBlock(String allControls, int controlId) {
        ParamBundle params = new ParamBundle();
        if (!TextUtils.isEmpty(allControls) && allControls.contains("[") && allControls.contains("]")) {
            String[] blocks = TextUtil.split(allControls, "[");
            for (String blockContent : blocks) {
                if (blockContent.contains("]")) {
                    String sectionNum = blockContent.substring(0, blockContent.indexOf("]"));
                    if (TextUtil.isNumeric(sectionNum) && Integer.parseInt(sectionNum) == controlId) {
                        String[] lines = TextUtil.split(blockContent.replace("\r\n", "\n"), "\n");
                        if (lines.length < 3) {
                            return params;
                        }
                        String actualQid = extractValueAfterEquals(lines[1]);
                        if (TextUtil.isNumeric(actualQid) && (Integer.parseInt(actualQid) == interactInfo.requestId || currentRequest.getType() == 1245184)) {
                            if (allControls.contains("HDInfo=")) {
                                fillControls(params, lines, 4);
                            } else {
                                fillControls(params, lines, 3);
                            }
                        }
                    }
                }
            }
        }
        return params;
    }

    /**
     * Reads ctrlcount, which is 0 when absent or not a number. The parameter arrays are sized as
     * the line count, minus two lines per control, minus skipLines (one fewer when there are no
     * controls). Example: 8 lines with ctrlcount=2 and skipLines 3 leave 8-4-3 = 1 parameter slot.
     */
    private void fillControls(ParamBundle controlBundle, String[] section, int skipLines) {
        if (section != null) {
            int controlCount = 0;

            for (String content : section) {
                if (content.startsWith("ctrlcount")) {
                    try {
                        controlCount = Integer.parseInt(extractValueAfterEquals(content));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }

            int otherParams;
            if (controlCount == 0) {
                otherParams = skipLines - 1;
            } else {
                otherParams = skipLines;
            }

            int paramEntries = section.length - controlCount * 2 - otherParams;
            int[] ctrlIds = new int[controlCount];
            String[] ctrlVals = new String[controlCount];
            String[] paramKeys = new String[paramEntries];
            String[] paramVals = new String[paramEntries];

            // Header lines are skipped, and ctrlid_c and ctrlvalue_c fill slot c. Every other line
            // fills the parameter arrays from the last slot backwards; once they are full, further
            // lines are ignored.
            for (String content : section) {
                if (!content.startsWith("ctrlcount") && !content.startsWith("id=") && !content.endsWith("]") && !content.startsWith("HDInfo=")) {
                    for (int c = 0; c < controlCount; c++) {
                        if (content.startsWith("ctrlid_" + c)) {
                            try {
                                ctrlIds[c] = Integer.parseInt(extractValueAfterEquals(content));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (content.startsWith("ctrlvalue_" + c)) {
                            ctrlVals[c] = extractValueAfterEquals(content);
                        }
                    }

                    if (!content.startsWith("ctrlid_") && !content.startsWith("ctrlvalue_") && paramEntries > 0) {
                        paramEntries--;
                        paramKeys[paramEntries] = extractKey(content);
                        paramVals[paramEntries] = extractValueAfterEquals(content);
                    }
                }
            }

            controlBundle.setCtrlValues(ctrlIds, ctrlVals);
            controlBundle.setParams(paramKeys, paramVals);
        }
    }

    /**
     * Returns the text before "=". It returns "" unless splitting on "=" gives exactly two parts.
     */
    private String extractKey(String str) {
        String[] pairs = TextUtil.split(str, "=");
        return (pairs == null || pairs.length != 2) ? "" : pairs[0];
    }

    /**
     * Follows the same two-part rule as extractKey, returning the part after "=".
     */
    private String extractValueAfterEquals(String str) {
        String[] pairs = TextUtil.split(str, "=");
        return (pairs == null || pairs.length != 2) ? "" : pairs[1];
    }

    /**
     * Runs the parsed yes-action, and does nothing before the first accepted reply.
     */
    public void handleYesAction() {
        if (interactInfo != null) {
            handleAction(interactInfo.actionYes);
        }
    }

    public void handleNoAction() {
        if (interactInfo != null) {
            handleAction(interactInfo.actionNo);
        }
    }

    public int getRequestId() {
        return requestId;
    }

    public InteractRequest getCurrentRequest() {
        return currentRequest;
    }


}
