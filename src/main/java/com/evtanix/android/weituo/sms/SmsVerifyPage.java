/*
 * Phone-number SMS verification form: it shows the user's phone, a get-code button, a code field
 * and a confirm button. request() asks the middleware for the phone number. receive() turns a
 * control reply into handler message what 1 carrying a valid phone, and turns a notice or an
 * invalid phone into what 2 carrying error text. Clicks check that the relevant field is
 * non-empty, then start SmsCodeSendClient or SmsCodeVerifyClient. The static accessors give those
 * helpers, the handler and the countdown timer access to private views and actions, including
 * resending the pending interactive request with an SMS flag.
 */
package com.evtanix.android.weituo.sms;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.InteractManager;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SmsVerifyHandler;
import com.evtanix.optimize.DialogDismissListener;
import com.evtanix.optimize.SmsCountdownTimer;
import com.evtanix.optimize.SmsCodeVerifyClient;
import com.evtanix.optimize.SmsCodeSendClient;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.InteractRequest;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.ParamBundle;
import com.evtanix.optimize.PhoneNumberUtil;
import com.evtanix.optimize.Logger;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.HashMap;

/**
 * 短信验证组件
 *
 */
public class SmsVerifyPage extends LinearLayout implements View.OnClickListener, PageLifecycle, RequestClient2 {
    private EditText codeInput;
    private TextView codeButton;
    private TextView phoneText;
    private Button confirmButton;
    /**
     * Label for the get-code button, loaded from resources and exposed through getAuthCodeText.
     */
    private String authCodeText;

    /**
     * Created with the main looper, so every result in this class is delivered through it instead
     * of touching views from the receiving code.
     */
    private Handler handler = new SmsVerifyHandler(this, Looper.getMainLooper());

    public static int getInstanceIdOf(SmsVerifyPage page, RequestClient2 presenter) {
        return page.findInstanceId(presenter);
    }

    public static void cancelRequestOf(SmsVerifyPage page) {
        page.cancelRequest();
    }

    public static void setPhoneText(SmsVerifyPage page, String s) {
        page.setPhoneTextValue(s);
    }

    public static TextView getPhoneText(SmsVerifyPage page) {
        return page.phoneText;
    }

    public static void startCountdown(SmsVerifyPage page) {
        page.startCountdownTimer();
    }

    public static void resendPendingRequest(SmsVerifyPage page) {
        page.sendSmsRequest();
    }

    public static Handler getHandler(SmsVerifyPage page) {
        return page.handler;
    }

    public static EditText getCodeInput(SmsVerifyPage page) {
        return page.codeInput;
    }

    public static TextView getCodeButton(SmsVerifyPage page) {
        return page.codeButton;
    }

    public static String getAuthCodeText(SmsVerifyPage page) {
        return page.authCodeText;
    }

    public SmsVerifyPage(Context context) {
        super(context);
    }

    public SmsVerifyPage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: applyTheme colors phoneText, codeButton, codeInput and confirmButton,
        // which stay null until bindViews has run.
        bindViews();
        applyTheme();
    }

    private void bindViews() {
        this.phoneText = (TextView) findViewById(R.id.tv_phone_value);
        this.codeInput = (EditText) findViewById(R.id.tv_yzm_value);
        this.codeButton = (TextView) findViewById(R.id.tv_yzm_btn);
        this.codeButton.setOnClickListener(this);
        this.confirmButton = (Button) findViewById(R.id.tv_msg_ok);
        this.confirmButton.setOnClickListener(this);
        this.authCodeText = getResources().getString(R.string.button_register_get_authcode);
    }

    private void applyTheme() {
        int textColor = ThemeUtils.getColor(getContext(), R.color.text_dark_color);
        int dividerColor = ThemeUtils.getColor(getContext(), R.color.list_divide_color);
        ((TextView) findViewById(R.id.tv_phone_text)).setTextColor(textColor);
        this.phoneText.setTextColor(textColor);
        ((TextView) findViewById(R.id.tv_yzm_text)).setTextColor(textColor);
        this.codeButton.setTextColor(textColor);
        findViewById(R.id.line1).setBackgroundColor(dividerColor);
        findViewById(R.id.line2).setBackgroundColor(dividerColor);
        findViewById(R.id.line3).setBackgroundColor(dividerColor);
        findViewById(R.id.line4).setBackgroundColor(dividerColor);
        this.codeInput.setTextColor(textColor);
        this.codeInput.setHintTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));
        this.confirmButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.round_rect_blue_selector));
    }

    public void onBackground() {
    }

    public void onForeground() {
    }

    public void onRemove() {
    }

    public void parseRuntimeParam(RuntimeParam runtimeParam) {
    }

    /**
     * Only emptiness is checked here; the phone's format was already tested before it was placed
     * in phoneText. Each click creates a new client object, so repeated taps send repeated
     * requests.
     */
    public void onClick(View view) {
        if (view == this.codeButton) {
            if (TextUtils.isEmpty(this.phoneText.getText().toString())) {
                showRetDialog("您的手机号为空或手机号格式错误");
            } else {
                new SmsCodeSendClient(this, null).request();
            }
        } else if (view == this.confirmButton) {
            if (TextUtils.isEmpty(this.codeInput.getText().toString())) {
                showRetDialog("短信验证码不能为空!");
            } else {
                new SmsCodeVerifyClient(this, null).request();
            }
        }
    }

    public void receive(DataPacket frameNode) {
        if (frameNode instanceof CtrlDataMessage) {
            handlePhoneResult((CtrlDataMessage) frameNode);
        } else if (frameNode instanceof NoticeMessage) {
            handleErrorResult((NoticeMessage) frameNode);
        }
    }


    /**
     * Reads control id 36834. A non-empty phone that passes PhoneNumberUtil.isValid goes out as
     * message what 1; an empty or invalid value sends a fixed error text as what 2.
     */
    private void handlePhoneResult(CtrlDataMessage ctrlData) {
        String phone = ctrlData.getCtrlContent(36834);
        if (!TextUtils.isEmpty(phone) && PhoneNumberUtil.isValid(phone)) {
            this.handler.obtainMessage(1, phone).sendToTarget();
        } else {
            this.handler.obtainMessage(2, "未获取手机号，或手机号格式有误！").sendToTarget();
        }
    }

    private void setPhoneTextValue(String s) {
        phoneText.setText(s);
    }

    /**
     * Server notices reuse the what 2 error path with the notice's own text.
     */
    private void handleErrorResult(NoticeMessage notice) {
        this.handler.obtainMessage(2, notice.getContent()).sendToTarget();
    }

    /**
     * The dialog's OK button closes it through DialogDismissListener; nothing else happens on
     * dismiss.
     */
    public void showRetDialog(String s) {
        Dialog dialog = DialogFactory.createTipDialog(getContext(), "提示", s, "确定");
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogDismissListener(null, dialog));
        dialog.show();
    }

    @Override
    public void request() {
        // Asks for the bound phone number with this page's instance id and no payload; the answer
        // comes back through receive().
        MiddlewareProxy.sendRequest(3031, 20281, findInstanceId(this), null);
    }

    /**
     * Re-sends the request held by InteractManager, using its instance id rather than this
     * page's.
     */
    private void sendSmsRequest() {
        InteractRequest request = InteractManager.getInstance().getCurrentRequest();
        if (request != null) {
            try {
                ParamBundle frameStruct;
                frameStruct = InteractManager.getInstance().findControlBlock(request.getRequestText(),
                        InteractManager.getInstance().getRequestId());
                // For this request type the sms flag is appended to wt_url only when wt_url is
                // non-empty and lacks it. For example, "x" becomes "x%7CsmsFlag*1", and a second
                // resend leaves it unchanged. The command then goes out under InteractManager's
                // request id.
                if (request.getType() == 1245184) {
                    HashMap<String, String> items = frameStruct.getExtraMap();
                    if (items != null) {
                        String wt_url = items.get("wt_url");
                        if (!TextUtils.isEmpty(wt_url) && !wt_url.contains("%7CsmsFlag*1")) {
                            items.put("wt_url", wt_url + "%7CsmsFlag*1");
                        }
                    }
                    MiddlewareProxy.sendCommandWithIds(3640, 2050, InteractManager.getInstance().getRequestId(),
                            1245184, frameStruct.toRequestString());
                } else {
                    // Other request types get "1" under id 36807 and go to the request's frame id
                    // with its first control id. An empty control-id list throws, and that
                    // exception is caught below.
                    frameStruct.put(36807, "1");
                    MiddlewareProxy.sendRequest(request.getFrameId(), ((Integer) request.getCtrlIds().get(0)).intValue(),
                            InteractManager.getInstance().getRequestId(), frameStruct.toRequestString());
                }
            } catch (Exception e) {
                // Any failure, including a parse error or a missing control id, is only logged;
                // the message below is still sent.
                Logger.error("SmsVerifyPage", "requestText pares exception");
                e.printStackTrace();
            }

        }

        // Message what 3 is sent on every call, whether or not a request existed or the resend
        // failed.
        this.handler.obtainMessage(3, "").sendToTarget();
    }

    /**
     * Looks up the instance id of the given client rather than this page, and gives -1 when
     * ClientManager throws.
     */
    private int findInstanceId(RequestClient2 presenter) {
        int instanceId = -1;
        try {
            instanceId = ClientManager.getInstanceId(presenter);
        } catch (InstanceException e) {
            e.printStackTrace();
        }
        return instanceId;
    }

    private void cancelRequest() {
        // Sends a back request through the middleware to leave this step.
        MiddlewareProxy.sendRequestInfo(new TradeRequest(1, TradeRequest.BACK));
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    private void startCountdownTimer() {
        // Counts down 30000 ms in 1000 ms steps; each call starts a new timer object.
        new SmsCountdownTimer(this, 30000L, 1000L).start();
    }
}
