/*
 * Hosts the user feedback form: a text area, an optional contact phone field, a send button and a
 * customer service button that opens a dialog. After inflation it looks up the views and attaches
 * a watcher and click listeners that receive the page, and those listeners reach back into its
 * private state through the static forward methods. The host drives it through PageLifecycle:
 * onForeground registers the page listener with ComponentManager and reapplies theme colors,
 * onBackground hides the dialog, and onRemove unregisters and releases it. getUploadParams builds
 * the key/value map that goes with the submit URL read from resources.
 */
package com.evtanix.android.component;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.DialogOkListener;
import com.evtanix.optimize.FeedBackPageListener;
import com.evtanix.optimize.FeedBackSendClickListener;
import com.evtanix.optimize.FeedBackTextWatcher;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.KefuClickListener;
import com.evtanix.optimize.KefuDialog;
import com.evtanix.optimize.KefuLayoutListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.optimize.ComponentManager;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.HashMap;

/**
 * 用户反馈
 */
public class FeedBackSendPage extends LinearLayout implements PageLifecycle {
    /**
     * Both fields are set in initViews, so they stay null until inflation finishes.
     */
    private EditText feedbackTextEdit,phoneEdit;
    private Button sendButton,kefuButton;
    private KefuDialog kefuDialog;
    /**
     * Read from the feedback_submit_url string resource in the two-argument constructor; the other
     * constructors leave it null.
     */
    private String submitUrl=null;
    private FeedBackPageListener pageListener;
    /**
     * Map key for the collection type, always paired with the value "4" in getUploadParams.
     */
    public static final String COLL_TYPE="coll_type";

    // 供外部监听器访问页面内部状态的转发方法
    public static EditText getPhoneEdit(FeedBackSendPage page) {
        return page.phoneEdit;
    }

    public static void forwardShowTipDialog(FeedBackSendPage page, String text) {
        page.showTipDialog(text);
    }

    public static void forwardSetSendBtnClickable(FeedBackSendPage page, boolean isClickable) {
        page.setSendBtnClickable(isClickable);
    }

    public static String getSubmitUrl(FeedBackSendPage page) {
        return page.submitUrl;
    }

    public static void forwardShowKefuDialog(FeedBackSendPage page) {
        page.showKefuDialog();
    }

    public static HashMap<String, String> forwardGetUploadParams(FeedBackSendPage page) {
        return page.getUploadParams();
    }

    public static Button getKefuButton(FeedBackSendPage page) {
        return page.kefuButton;
    }

    public static KefuDialog getKefuDialog(FeedBackSendPage page) {
        return page.kefuDialog;
    }

    public static void forwardClearInputs(FeedBackSendPage page) {
        page.clearInputs();
    }

    public FeedBackSendPage(Context context) {
        super(context);
    }

    /**
     * Only this constructor, the one LayoutInflater uses when building from XML, creates the page
     * listener, the submit URL and the dialog; pages built through the other two constructors keep
     * these null.
     */
    public FeedBackSendPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageListener = new FeedBackPageListener(this);
        submitUrl = context.getResources().getString(R.string.feedback_submit_url);
        // The dialog built here is bound to the inflation context; showKefuDialog replaces it when
        // the host activity differs.
        kefuDialog = new KefuDialog(context);
    }
    
    public FeedBackSendPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 页面初始化
     */
    private void initViews() {
        // Runs from onFinishInflate, so every lookup relies on the layout's child views already
        // being attached.
        feedbackTextEdit = (EditText) findViewById(R.id.feedback_text_edit);
        sendButton = (Button) findViewById(R.id.feedback_send_button);
        feedbackTextEdit.addTextChangedListener(new FeedBackTextWatcher(this));
        sendButton.setOnClickListener(new FeedBackSendClickListener(this));
        kefuButton = (Button) findViewById(R.id.feedback_kefu_btn);
        kefuButton.setOnClickListener(new KefuClickListener(this));
        TextView kefuText = (TextView) findViewById(R.id.kefu_phone_text);
        // A global layout listener fires after layout passes, letting KefuLayoutListener work with
        // the phone text once it has been laid out.
        kefuText.getViewTreeObserver().addOnGlobalLayoutListener(new KefuLayoutListener(this,kefuText));
        phoneEdit = (EditText) findViewById(R.id.feedback_phone_value);
        // The send button starts disabled with the greyed background; it turns active only through
        // setSendBtnClickable(true), which outside code reaches via forwardSetSendBtnClickable.
        setSendBtnClickable(false);

    }

    /**
     * 显示提示对话框
     *
     * @param text 提示内容
     */
    private void showTipDialog(String text) {
        // Title and button label come from string resources; only the body text varies per call.
        Dialog dialog = DialogFactory.createTipDialog(getContext(),
                getResources().getString(R.string.tip_str), text, getResources()
                        .getString(R.string.button_ok));
        // The OK button is looked up inside the dialog's own view tree, so the dialog layout must
        // contain ok_btn.
        dialog.findViewById(R.id.ok_btn).setOnClickListener(new DialogOkListener(this,dialog));
        dialog.show();
    }

    /**
     * 获取上传的参数
     */
    private HashMap<String, String> getUploadParams() {
        // Each call builds a fresh map.
        HashMap<String, String> map = new HashMap<String, String>();
        // The timestamp is the current device time formatted with the pattern yyyy-MM-dd HH:mm:ss,
        // so it has second precision.
        String timeStr = TextUtil.formatDate(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss");
        map.put("operatetime", timeStr);
        HgtStockInfo configinfo = MiddlewareProxy.getUserConfig();
        if (configinfo != null) {
            // 反馈意见需带上app版本号
            String version_id = configinfo.getVersionName();
            map.put("version", version_id);
        }
        // Content is added only when the text is non-empty, so an empty form yields a map without
        // a content key.
        if (feedbackTextEdit != null && feedbackTextEdit.getText() != null
                && !"".equals(feedbackTextEdit.getText().toString())) {
            map.put("content", feedbackTextEdit.getText().toString());
        }
        TradeStatus tradeStatus = MiddlewareProxy.getUserSession();
        // Phone and username are sent only when a user session exists; without one neither key
        // appears, even if a phone number was typed.
        if (tradeStatus != null) {
            map.put("phone", phoneEdit.getText().toString());
            map.put("username", tradeStatus.getUsername());
        }
        // These two entries are added on every call regardless of input.
        map.put(COLL_TYPE, "4");
        map.put("appname", "android");
        return map;
    }

    /**
     * 设置发送按钮是否可点击
     *
     * @param isClickable 是否可点击
     */
    private void setSendBtnClickable(boolean isClickable) {
        // Clickability and background change together, so the button's look matches whether taps
        // register.
        if (isClickable) {
            sendButton.setClickable(true);
            sendButton.setBackgroundResource(R.drawable.feedback_submit_btn);
        } else {
            sendButton.setClickable(false);
            sendButton.setBackgroundResource(R.drawable.round_rect_blue_unable);
        }
    }

    /**
     * Both fields are cleared together, guarded only on the text area having been looked up.
     */
    private void clearInputs() {
        if (feedbackTextEdit != null) {
            feedbackTextEdit.setText("");
            phoneEdit.setText("");
        }
    }

    /**
     * Does nothing while no page host is available.
     */
    private void showKefuDialog() {
        if (MiddlewareProxy.getPageHostRef() != null) {
            // The dialog is rebuilt when it is missing (as after onRemove) or bound to a context
            // other than the current host activity, so it is shown on the activity in front.
            if (kefuDialog == null
                    || (kefuDialog.getContext() != MiddlewareProxy.getPageHostRef()
                            .getActivity())) {
                kefuDialog = new KefuDialog(MiddlewareProxy.getPageHostRef()
                        .getActivity());
            }
            if (kefuDialog.isShowing()) {
                kefuDialog.dismiss();
            }
            kefuDialog.show();
        }
    }

    private void applyTheme() {
        int bg = ThemeUtils.getColor(getContext(), R.color.global_bg);
        int text_dark_color = ThemeUtils.getColor(getContext(),
                R.color.text_dark_color);
        int new_while = ThemeUtils.getColor(getContext(), R.color.new_while);
        int text_light_color = ThemeUtils.getColor(getContext(),
                R.color.text_light_color);
        // The enclosing ScrollView, when there is one, gets the same background so the area around
        // the page follows the theme too.
        ViewParent parent = this.getParent();
        if (parent instanceof ScrollView) {
            ((ScrollView) parent).setBackgroundColor(bg);
        }
        this.setBackgroundColor(bg);
        this.findViewById(R.id.feedback_text_area).setBackgroundColor(
                new_while);
        this.setBackgroundColor(bg);
        this.findViewById(R.id.feedback_text_area).setBackgroundColor(
                new_while);
        // The text area and phone field take dark text and light hints from the themed colors.
        feedbackTextEdit.setTextColor(text_dark_color);
        feedbackTextEdit.setBackgroundColor(new_while);
        feedbackTextEdit.setHintTextColor(text_light_color);
        phoneEdit.setBackgroundResource(ThemeUtils.getDrawableRes(
                getContext(), R.drawable.round_rect_white));
        phoneEdit.setHintTextColor(text_light_color);
        phoneEdit.setTextColor(text_dark_color);
        ((TextView) this.findViewById(R.id.kefu_phone_text))
                .setTextColor(text_dark_color);
        ((TextView) this.findViewById(R.id.kefu_phone))
                .setTextColor(text_dark_color);
        ((TextView) this.findViewById(R.id.kefu_text_tip))
                .setTextColor(text_light_color);
        ((TextView) this.findViewById(R.id.feedback_phone_text))
                .setTextColor(text_dark_color);
    }

    @Override
    public void onPageFinishInflate() {

    }

    /**
     * initViews must run after super.onFinishInflate, once children are attached; onForeground and
     * applyTheme then rely on the fields it sets.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public int OnNotifyProcess(String notifyInfo) {
        return 0;
    }

    /**
     * Hides the customer service dialog while the page is not visible.
     */
    @Override
    public void onBackground() {
        if (kefuDialog.isShowing()) {
            kefuDialog.dismiss();
        }
    }

    @Override
    public void onForeground() {
        // Pairs with register(null) in onRemove, so the listener stays registered from the first
        // foreground until removal.
        ComponentManager.getInstance().register(pageListener);
        // Clearing focus from both fields keeps an earlier edit cursor from persisting when the
        // page returns.
        feedbackTextEdit.clearFocus();
        phoneEdit.clearFocus();
        // The theme is reapplied on every foreground so a theme switch made elsewhere is picked
        // up.
        applyTheme();
    }

    @Override
    public void onRemove() {
        // Passing null clears the registration made in onForeground.
        ComponentManager.getInstance().register(null);
        if (kefuDialog != null) {
            if (kefuDialog.isShowing()) {
                kefuDialog.dismiss();
            }
            // After release the field is nulled, so a later showKefuDialog builds a new dialog.
            kefuDialog.release();
            kefuDialog = null;
        }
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

    @Override
    public void parseRuntimeParam(RuntimeParam data) {

    }
}
