/*
 * A trading front page that fills a list and a grid of menu entries from resource arrays and turns
 * each chosen page id into a TradeRequest or a middleware service request. It also reacts to data
 * pushed into it. Each NoticeMessage stores its title and content in primaryParam and
 * secondaryParam, then picks a task to post or a message for the UI handler by the notice id.
 * RuntimeParam values can trigger login checks or deferred navigation. A relogin dialog collects
 * an account and password and passes them to loginWithCredentials, which sends a newline-separated
 * "ctrlid/ctrlvalue" body. sendTradeLoginRequest sends a similar body built from stored
 * credentials. loginMode and loginNotAppendExt are read in onFinishInflate, so routing that checks
 * them relies on inflation having run first.
 */
package com.evtanix.android.component.huafu;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.evtanix.optimize.TradeTabs;
import com.evtanix.optimize.MenuItem;
import com.evtanix.optimize.WeituoDelayedTask;
import com.evtanix.optimize.WeituoFillAccountTask;
import com.evtanix.optimize.WeituoFocusTask;
import com.evtanix.optimize.WeituoSubmitClickListener;
import com.evtanix.optimize.WeituoDismissClickListener;
import com.evtanix.optimize.WeituoKeyListener;
import com.evtanix.optimize.WeituoDismissListener;
import com.evtanix.optimize.WeituoFocusChainListener;
import com.evtanix.optimize.WeituoQsidCheckTask;
import com.evtanix.optimize.WeituoOpenPageTask;
import com.evtanix.optimize.WeituoConfirmDialogTask;
import com.evtanix.optimize.WeituoPromptDialogTask;
import com.evtanix.optimize.WeituoReloginTask;
import com.evtanix.optimize.WeituoInfoDialogTask;
import com.evtanix.optimize.WeituoBusinessOpenTask;
import com.evtanix.optimize.WeituoAgreementDialogTask;
import com.evtanix.optimize.WeituoUiHandler;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.KeyboardHelper;
import com.evtanix.optimize.EditTextLimiter;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.RuntimeParamData;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class WeituoStockFirstPage extends ListParentPage {
    /**
     * Receives this page. Messages with what 1 carry a page id in obj (0x0BEC or 0x0BEB), what 5
     * carries 0x0C03, and the relogin dialog sends empty messages 2 or 3.
     */
    protected WeituoUiHandler handler = new WeituoUiHandler(this);

    /**
     * Never assigned in this class, yet showReloginDialog and loginWithCredentials dereference it,
     * so it must be set before either runs.
     */
    public KeyboardHelper inputGuard;

    /**
     * Taken from the setting "is_mz_ggqq_login_mode", default 0. Only the value 10000 makes
     * runtime type 49 and page 0x0C03 log in straight from stored credentials.
     */
    protected int loginMode;

    /**
     * Overwritten by every NoticeMessage's content. For notice 0x1004 it is parsed as an integer
     * by verifyYzzzAgreement.
     */
    private String secondaryParam;

    /**
     * Overwritten by every NoticeMessage's title, whatever the notice id.
     */
    private String primaryParam;

    public LinearLayout accountLayout;

    /**
     * 自动登录时拼接后的账号
     */
    private String appendedAccount;

    /**
     * Set only from a type 49 param whose value is non-null. Otherwise the previous value stays.
     */
    private RuntimeParam runtimeParam;

    private int loginNotAppendExt; // 登录是否自动拼接后缀，0为拼接，非0为不拼接

    /**
     * These static accessors, down to getRuntimeParam, let code outside the class reach a page's
     * private fields and methods. They add no logic of their own.
     */
    public static String getPrimaryParam(WeituoStockFirstPage page) {
        return page.primaryParam;
    }

    public static void showReloginDialog(WeituoStockFirstPage page, int type) {
        page.showReloginDialog(type);
    }

    public static void loginWithCredentials(WeituoStockFirstPage page, String account, String password, int type,
            Dialog dialog) {
        page.loginWithCredentials(account, password, type, dialog);
    }

    public static String getSecondaryParam(WeituoStockFirstPage page) {
        return page.secondaryParam;
    }

    public static String getAppendedAccount(WeituoStockFirstPage page) {
        return page.appendedAccount;
    }

    public static RuntimeParam getRuntimeParam(WeituoStockFirstPage page) {
        return page.runtimeParam;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set before anything else because every isIntercepted check in gotoPage passes frameId as
        // its first argument.
        this.frameId = 0x0FC4;
        loadSpecialWeituoConfig();
    }

    /**
     * Each call reads three parallel arrays: names, icons and link page ids. Entries at the same
     * index form one menu item, so each triple of arrays must be the same length.
     */
    private void loadSpecialWeituoConfig() {
        initListItems( //
                getResources().getStringArray(R.array.special_weituo_lv_name), //
                getResources().getStringArray(R.array.special_weituo_lv_icon), //
                getResources().getIntArray(R.array.special_weituo_lv_link_pageid));
        initGridItems( //
                getResources().getStringArray(R.array.special_weituo_host_name), //
                getResources().getStringArray(R.array.special_weituo_host_icon), //
                getResources().getIntArray(R.array.special_weituo_host_link_pageid));
        // A missing key reads as 0, which behaves the same as any value other than 10000.
        loginMode = MiddlewareProxy.getSettingsStoreRef().getInt("is_mz_ggqq_login_mode", 0);
        loginNotAppendExt = MiddlewareProxy.getSettingsStoreRef().getInt("is_ggqq_login_not_append_ext", 0);
    }

    public WeituoStockFirstPage(Context context) {
        super(context);
    }

    public WeituoStockFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void receive(DataPacket data) {
        // Packets that are not NoticeMessage are ignored, and primaryParam and secondaryParam keep
        // their old values.
        if (data instanceof NoticeMessage) {
            NoticeMessage notice = (NoticeMessage) data;
            int msg = notice.getId();
            // Stored before dispatch so that posted tasks and verifyYzzzAgreement see the values
            // of this notice.
            primaryParam = notice.getTitle();
            secondaryParam = notice.getContent();
            if (msg == 0x0be4) {
                HgtStockInfo hgtSettings = AppContext.getInstance().getHgtStockInfo();
                // The rzrq login flag is set before setWeituoAccount reads isLoggedIn.
                hgtSettings.setRzrqLogin(true);
                setWeituoAccount(hgtSettings.isLoggedIn());
                // When saving is on, the account last accepted by loginWithCredentials is written
                // under accountKey. A null account writes nothing and leaves any earlier value in
                // place.
                if (saveAccount == true) {
                    // 自动保存用户名
                    if (loginAccount != null) {
                        SpUtil.putString(getContext(), "_sp_save_rzrq_relogin_account", accountKey,
                                loginAccount);
                    }
                }
                else {
                    // 清空已保存的用户名
                    SpUtil.remove(getContext(), "_sp_save_rzrq_relogin_account", accountKey);
                }
                // Posting defers the task until after receive returns and the current UI event
                // finishes.
                post(new WeituoDelayedTask(this));
            }
            else if (msg == 0x0BF2 || msg == 0x0be9) {
                // Notice ids 0x0BF2 and 0x0be9 share one task.
                post(new WeituoQsidCheckTask(this));
            }
            else if (msg == 0x8FC7) {
                post(new WeituoOpenPageTask(this));
            }
            else if (msg == 0x0C01 || msg == 0x0C02) {
                // The notice id is passed on, so the task can tell 0x0C01 from 0x0C02.
                post(new WeituoConfirmDialogTask(this, msg));
            }
            else if (msg == 0x0C1C) {
                post(new WeituoPromptDialogTask(this));
            }
            else if (msg == 0x0C31) {
                post(new WeituoReloginTask(this));
            }
            else if (msg == 0x0C08) {
                // Builds the same kind of handler message as the 0x0BEB case in parseRuntimeParam,
                // but with 0x0BEC as its obj.
                Message dialogMessage = new Message();
                dialogMessage.obj = 0x0BEC;
                dialogMessage.what = 1;
                handler.sendMessage(dialogMessage);
            }
            else if (msg == 0x1004) {
                // secondaryParam was just set from this notice's content two lines above the
                // dispatch.
                verifyYzzzAgreement(secondaryParam);
            }
            else {
                // 显示信息框
                post(new WeituoInfoDialogTask(this));
            }
        }
    }

    @Override
    public void parseRuntimeParam(RuntimeParam param) {
        if (param != null) {
            if (param.getType() == 49 && !TradeTabs.isQsid91()) {
                // A null value still goes on to the routing below; it only leaves runtimeParam
                // unchanged.
                RuntimeParamData pd = (RuntimeParamData) param.getValue();
                if (pd != null) {
                    runtimeParam = param;
                }
                HgtStockInfo hgtInfo = AppContext.getInstance().getHgtStockInfo();
                // Option trading opens page 0x0E11. Otherwise, with loginMode 10000, a
                // stored-credential login is sent. Otherwise nothing happens.
                if (hgtInfo != null && hgtInfo.isOptionTrading()) {
                    MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 0x0E11));
                }
                else if (loginMode == 10000) {
                    sendTradeLoginRequest();
                }
            }
            else if (param.getType() == 34) {
                HgtStockInfo userConfig = MiddlewareProxy.getUserConfig();
                // The first type 34 param only marks the user config as initialized. Later ones
                // with value 4 route by login state.
                if (!userConfig.isInitialized()) {
                    userConfig.setInitialized(true);
                }
                else if (((Integer) param.getValue()).intValue() == 0x04) {
                    HgtStockInfo hgtSettings = AppContext.getInstance().getHgtStockInfo();
                    // The order of checks matters. Not logged in goes to login first. Then an rzrq
                    // login opens page 0x0A57. Then, with a default account, a login request is
                    // sent with ctrlvalue_0=1. Without one, the handler gets message what 1 with
                    // obj 0x0BEB.
                    if (!hgtSettings.isLoggedIn()) {
                        gotoLogin((RuntimeParam) null);
                    }
                    else if (hgtSettings.isRzrqLogin()) {
                        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, 0x0A57));
                    }
                    else {
                        if (isDefaultAccountSet()) {
                            MiddlewareProxy.sendRequest(0x0A2A, 0x07c5, getInstanceid(), "reqctrl=2020\nctrlcount=1\nctrlid_0=2916\nctrlvalue_0=1");
                        }
                        else {
                            Message dialogMessage = new Message();
                            dialogMessage.obj = 0x0BEB;
                            dialogMessage.what = 1;
                            handler.sendMessage(dialogMessage);
                        }
                    }
                }
            }
            else if (MiddlewareProxy.isTabSwitched() && param.getType() == 5) {
                // A non-Integer value leaves the tab-switched flag set, so a later param can still
                // use it.
                if (param.getValue() instanceof Integer) {
                    MiddlewareProxy.setTabSwitched(false);
                    gotoPage(((Integer) param.getValue()).intValue(), null);
                }
            }
            else if (MiddlewareProxy.isTabSwitched() && param.getType() == 0x34) {
                MiddlewareProxy.setTabSwitched(false);
                TradeRequest request = (TradeRequest) param.getValue();
                // The forwarded request is sent without being pushed on the page stack.
                request.setAddToStack(false);
                MiddlewareProxy.sendRequestInfo(request);
            }
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    protected void gotoPage(int cbasId, MenuItem pageItem) {
        TradeRequest request = new TradeRequest(1, cbasId);
        if (pageItem == null) {
            request.setAddToStack(false);
        }
        switch (cbasId) {
            case 0x0A2B:
            case 0x0A35:
            case 0x0E30:
            case 0x0F00:
            case 0x1384:
            case 0x1385:
            case 0x1387:
                if (!isIntercepted(frameId, cbasId)) {
                    MiddlewareProxy.sendRequestInfo(request);
                }
                break;
            case 0x0A2C:
            case 0x0A2D:
            case 0x0A7A:
            case 0x0A7B:
                if (!isIntercepted(frameId, cbasId)) {
                    // Prefers a factory-built action and falls back to a fresh request. Either way
                    // the request is kept off the stack, whatever pageItem is.
                    TradeRequest tradeReq = ActionFactory.createAction(cbasId);
                    if (tradeReq == null) {
                        tradeReq = new TradeRequest(1, cbasId);
                    }
                    tradeReq.setAddToStack(false);
                    MiddlewareProxy.sendRequestInfo(tradeReq);
                }
                break;
            case 0x0A3D:
                // Acts only when "is_yzzz_sign_agreement" is 10000. It then sends service request
                // 0x5795 and no page request. Otherwise nothing is sent.
                if (MiddlewareProxy.getSettingsStoreRef().getInt("is_yzzz_sign_agreement", 0) == 10000
                        && !isIntercepted(frameId, cbasId)) {
                    MiddlewareProxy.sendRequest(0x0A3D, 0x5795, getInstanceid(), "");
                }
                break;
            case 0x0A52:
            case 0x0A53:
            case 0x0A54:
            case 0x0A55:
            case 0x0A6C:
            case 10000:
                if (!isIntercepted(frameId, cbasId)) {
                    // All six ids open page 0x0A52 and pass the chosen id as a type 5 param. For
                    // example, 0x0A54 gives target 0x0A52 with param 0x0A54.
                    RequestParam requestParam = new RequestParam(5, cbasId);
                    request.setTargetId(0x0A52);
                    request.setParam(requestParam);
                    MiddlewareProxy.sendRequestInfo(request);
                }
                break;
            case 0x0A57:
                if (!isIntercepted(frameId, cbasId)) {
                    // Same three-way decision as the value-4 branch of parseRuntimeParam, without
                    // its not-logged-in check.
                    if (AppContext.getInstance().getHgtStockInfo().isRzrqLogin()) {
                        request.setTargetId(0x0A57);
                        MiddlewareProxy.sendRequestInfo(request);
                    }
                    else if (isDefaultAccountSet()) {
                        MiddlewareProxy.sendRequest(0x0A2A, 0x07c5, getInstanceid(), "reqctrl=2020\nctrlcount=1\nctrlid_0=2916\nctrlvalue_0=1");
                    }
                    else {
                        Message dialogMessage = new Message();
                        dialogMessage.obj = 0x0BEB;
                        dialogMessage.what = 1;
                        handler.sendMessage(dialogMessage);
                    }
                }
                break;
            case 0x0BAB:
                if (!isIntercepted(frameId, cbasId)) {
                    sendWithHbjjCheck(request);
                }
                break;
            case 0x0BBE:
            case 0x0BC0:
            case 0x0C02:
                if (!isIntercepted(frameId, cbasId)) {
                    // Three ids share target page 0x0BBD and are told apart by the param.
                    request.setTargetId(0x0BBD);
                    request.setParam(new RequestParam(5, Integer.valueOf(cbasId)));
                    MiddlewareProxy.sendRequestInfo(request);
                }
                break;
            case 0x0BC2:
                if (!isIntercepted(frameId, cbasId)) {
                    final String configKey = "is_jhlc_competence_judge";
                    final String flag = "need_to_querry_fund_company";
                    // With the competence setting at 10000, the fund-company query is sent first
                    // if its flag is 10000, then the page opens. With the setting off, only
                    // request 0x4F0C is sent and the page does not open.
                    if (MiddlewareProxy.getSettingsStoreRef().getInt(configKey, 0) == 10000) {
                        if (MiddlewareProxy.getSettingsStoreRef().getInt(flag, 0) == 10000) {
                            MiddlewareProxy.sendRequest(0x0A2C, 0x4f21, getInstanceid(), "");
                        }
                        MiddlewareProxy.sendRequestInfo(request);
                    }
                    else {
                        MiddlewareProxy.sendRequest(0x0BA7, 0x4F0C, getInstanceid(), "");
                    }
                }
                break;
            case 0x0BEC:
                if (!isIntercepted(frameId, cbasId)) {
                    // Page id 0x0BEC is redirected to 0x0BE0 and keeps its own id as the param.
                    request.setTargetId(0x0BE0);
                    request.setParam(new RequestParam(5, Integer.valueOf(cbasId)));
                    MiddlewareProxy.sendRequestInfo(request);
                }
                break;
            case 0x0BF0:
            case 0x0BF2:
                if (!isIntercepted(frameId, cbasId)) {
                    // Ids 0x0BF0 and 0x0BF2 both open 0x0BF7.
                    request.setTargetId(0x0BF7);
                    request.setParam(new RequestParam(5, Integer.valueOf(cbasId)));
                    MiddlewareProxy.sendRequestInfo(request);
                }
                break;
            case 0x0BFC:
            case 0x0C80:
                if (!isIntercepted(frameId, cbasId)) {
                    final String configKey = "is_kfsjj_competence_judge";
                    // With the setting at 10000, both ids open 0x0C80. Otherwise only service
                    // request 0x07f5 is sent.
                    if (MiddlewareProxy.getSettingsStoreRef().getInt(configKey, 0) == 10000) {
                        request.setTargetId(0x0C80);
                        request.setParam(new RequestParam(5, Integer.valueOf(cbasId)));
                        MiddlewareProxy.sendRequestInfo(request);
                    }
                    else {
                        MiddlewareProxy.sendRequest(0x0A2C, 0x07f5, getInstanceid(), "");
                    }
                }
                break;
            case 0x0C03:
                if (!isIntercepted(frameId, cbasId)) {
                    // Option trading opens 0x0E11. Failing that, loginMode 10000 sends a
                    // stored-credential login. Otherwise the handler gets message what 5 with obj
                    // 0x0C03.
                    if (AppContext.getInstance().getHgtStockInfo().isOptionTrading()) {
                        request.setTargetId(0x0E11);
                        MiddlewareProxy.sendRequestInfo(request);
                    }
                    else if (loginMode == 10000) {
                        sendTradeLoginRequest();
                    }
                    else {
                        Message loginMessage = Message.obtain();
                        loginMessage.obj = 0x0C03;
                        loginMessage.what = 5;
                        handler.sendMessage(loginMessage);
                    }
                }
                break;
            case 0x0D81:
                // When the setting is off, the page request goes out with no interception check.
                // When it is on and the page is intercepted, the break skips both sends.
                if (MiddlewareProxy.getSettingsStoreRef().getInt("jjphyw_cxjjxx", 0) == 10000) {
                    if (isIntercepted(frameId, cbasId)) {
                        break;
                    }
                    MiddlewareProxy.sendRequest(0x0A2C, 0x5521, getInstanceid(), "");
                }
                MiddlewareProxy.sendRequestInfo(request);
                break;
            case 0x0E39:
                if (!isIntercepted(frameId, cbasId)) {
                    // Service request 0x570B goes first only when "otc_for_kcbp" is 10000.
                    sendConfigGatedRequest("otc_for_kcbp", request, 0x570B);
                }
                break;
            case 0x0EE4:
                if (!isIntercepted(frameId, cbasId)) {
                    // The target is left as cbasId itself; only the param is added.
                    request.setParam(new RequestParam(5, Integer.valueOf(cbasId)));
                    MiddlewareProxy.sendRequestInfo(request);
                }
                break;
            case 0x0F3C:
            case 0x0F3F:
            case 0x0F40:
            case 0x0F41:
            case 0x0F42:
            case 0x0F43:
                if (!isIntercepted(frameId, cbasId)) {
                    // Six ids open one page, 0x0F3C, with the chosen id as the param.
                    request.setTargetId(0x0F3C);
                    request.setParam(new RequestParam(5, Integer.valueOf(cbasId)));
                    MiddlewareProxy.sendRequestInfo(request);
                }
                break;
            case 0xFDE9:
                // Redirected to 0x0A2A and passed to requestPage instead of sendRequestInfo, with
                // no interception check.
                request.setTargetId(0x0A2A);
                requestPage(request);
                break;
            default:
                // Unlisted ids are sent as built, with no interception check.
                MiddlewareProxy.sendRequestInfo(request);
                break;
        }
    }

    @Override
    protected void gotoHostPage(int cbasId, MenuItem pageItem) {
        // Grid entries run through the same switch with a null item, so their requests never go on
        // the stack.
        gotoPage(cbasId, null);
    }

    @Override
    public void onForeground() {
        // Cached factory actions are dropped only when shouldRefresh is true. Otherwise they stay
        // for reuse in gotoPage.
        if (shouldRefresh()) {
            ActionFactory.clearActions();
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        return createTitleStruct(null, false);
    }

    /**
     * Null or empty content does nothing, and non-numeric content makes parseInt throw
     * NumberFormatException. The test reads bit 14, counting from bit 0, through the binary
     * string. For example, 16384 is a 1 followed by fourteen 0s, 15 characters long, with ends[0]
     * equal to '1', so the business-open task runs. 8192 gives only 14 characters, so the
     * agreement dialog runs.
     */
    public void verifyYzzzAgreement(String content) {
        if (content != null && !"".equals(content)) {
            int result = Integer.parseInt(content);
            char[] ends = Integer.toBinaryString(result).toCharArray();
            if (ends.length > 14 && ends[ends.length - 15] == '1') {
                post(new WeituoBusinessOpenTask(this));
            }
            else {
                post(new WeituoAgreementDialogTask(this));
            }
        }
    }

    /**
     * Builds and shows the relogin dialog. It wires both buttons, the soft keyboard and the focus
     * chain to the same two fields, type and dialog. This keeps the submit and keyboard-confirm
     * paths working on the same inputs.
     */
    private void showReloginDialog(int type) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.component_weituo_rzrq_relogin_confirmdialog, null);
        accountLayout = (LinearLayout) view.findViewById(R.id.account_layout);
        // rememberCheckBox is inherited, and this page is its change listener.
        rememberCheckBox = (CheckBox) view.findViewById(R.id.save_account_cb);
        rememberCheckBox.setOnCheckedChangeListener(this);
        final EditText accountEdittext = (EditText) view.findViewById(R.id.account_et);
        EditText passwordEdittext = (EditText) view.findViewById(R.id.tranction_password_et);
        if (MiddlewareProxy.getSettingsStoreRef().getInt("password_input_char", 0) == 10000) {
            // 切成普通文本输入，仍以密码掩码显示
            passwordEdittext.setInputType(InputType.TYPE_CLASS_TEXT);
            passwordEdittext.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        int currentAccount = MiddlewareProxy.getSettingsStoreRef().getInt("is_rzrq_login_style", 0);
        // Only style 0 fills in a saved name or focuses the account field. Other styles leave both
        // fields as inflated.
        if (currentAccount == 0) {
            // 读取本地己保存的用户名
            final String userName = SpUtil.getString(getContext(), "_sp_save_rzrq_relogin_account",
                                                    "rzrq_relogin_account");
            if (userName != null && !"".equals(userName)) {
                // Posted, so it runs after this method returns and the dialog has already been
                // shown.
                post(new WeituoFillAccountTask(this, accountEdittext, userName, passwordEdittext));
            }
            else {
                post(new WeituoFocusTask(this, accountEdittext));
            }
        }
        // Type 0x0BEC sends handler message 2; any other type sends message 3.
        if (0x0BEC == type) {
            handler.sendEmptyMessage(2);
        }
        else {
            handler.sendEmptyMessage(3);
        }
        // 自定义软键盘事件
        accountEdittext.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // An empty label for the Next action on the account field.
        accountEdittext.setImeActionLabel("", EditorInfo.IME_ACTION_NEXT);
        passwordEdittext.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEdittext.setImeActionLabel(getResources().getString(R.string.button_ok), EditorInfo.IME_ACTION_DONE);
        final Dialog commondialog = DialogFactory.createDialog(getContext(), "信用账号登录", view, "取消", "确定");
        Button submitButton = (Button) commondialog.findViewById(R.id.ok_btn);
        // The type decides what loginWithCredentials requires: only a password for 0x0BEC, and
        // both fields for any other type.
        submitButton.setOnClickListener(new WeituoSubmitClickListener(this, accountEdittext, passwordEdittext, type,
                                                                commondialog));
        Button dismissBtn = (Button) commondialog.findViewById(R.id.cancel_btn);
        dismissBtn.setOnClickListener(new WeituoDismissClickListener(this, commondialog));
        TextUtil.applyDialogStyle(commondialog);
        // 绑定软键盘
        WeituoKeyListener keyListener = new // 
                WeituoKeyListener(this, accountEdittext, passwordEdittext, type,
                                  commondialog);
        // inputGuard gets the same fields, type and dialog as the submit button.
        inputGuard.setKeyListener(keyListener);
        commondialog.setOnDismissListener(new WeituoDismissListener(this));
        // 绑定输入项目
        bindFocusListeners(commondialog, new EditText[] { accountEdittext, passwordEdittext }, new int[] { 7, 7 });
        // Registered before show, so the guard is in place when the dialog appears.
        MiddlewareProxy.setPageDef(inputGuard);
        commondialog.show();
    }

    /**
     * The second-login flag is set first, even when validation then fails. For type 0x0BEC with
     * password "abc", the body is "reqctrl=2020", "ctrlcount=2", "ctrlid_0=36699",
     * "ctrlvalue_0=abc", "ctrlid_1=2916", "ctrlvalue_1=2", one per line. After a failed check a
     * toast is shown and the dialog stays open.
     */
    private void loginWithCredentials(String account, String password, int type, Dialog dialog) {
        SpUtil.putBoolean(getContext(), "is_second_login", "_key_second_login", true);
        StringBuffer queryBuffer = new StringBuffer();
        queryBuffer.append("reqctrl=2020\n");
        if (type == 0x0BEC) {
            // 登录交易密码
            if (password != null && !"".equals(password)) {
                queryBuffer.append("ctrlcount=2\n"); // 控件数量
                queryBuffer.append("ctrlid_0=36699\n"); // passwordEdittext
                queryBuffer.append("ctrlvalue_0=").append(password).append("\n");
                queryBuffer.append("ctrlid_1=2916\n");
                queryBuffer.append("ctrlvalue_1=2");
                MiddlewareProxy.sendRequest(0x0A2A, 0x07c5, getInstanceid(), queryBuffer.toString());
                inputGuard.hide();
                // 收起对话框
                dialog.dismiss();
            }
            else {
                Toast.makeText(getContext(), "请输入密码！", Toast.LENGTH_LONG).show();
            }
        }
        else {
            if (account == null || "".equals(account) || password == null || "".equals(password)) {
                Toast.makeText(getContext(), "账号或密码为空！", Toast.LENGTH_LONG).show();
                return;
            }
            // 发送请求
            loginAccount = account; // 保存用户输入的用户名方便保存
            queryBuffer.append("ctrlcount=2\n"); // 控件数量
            queryBuffer.append("ctrlid_0=36698\n"); // accountEdittext
            queryBuffer.append("ctrlvalue_0=").append(account).append("\n");
            queryBuffer.append("ctrlid_1=36699\n"); // passwordEdittext
            queryBuffer.append("ctrlvalue_1=").append(password);
            // The keyboard is hidden and the dialog dismissed only after the request is sent.
            MiddlewareProxy.sendRequest(0x0A2A, 0x07c5, getInstanceid(), queryBuffer.toString());
            inputGuard.hide();
            // 收起对话框
            dialog.dismiss();
        }
    }

    /**
     * 绑定输入焦点。
     */
    private void bindFocusListeners(Dialog dialog, EditText[] editTexts, int[] texttypes) {
        // For each field, the previous focus listener is kept, and a limiter for the matching type
        // is created and added to inputGuard. The listener is then read again, after that
        // registration. Both listeners go into a chain listener, so nothing set up earlier is
        // lost. texttypes must be at least as long as editTexts.
        for (int index = 0; index < editTexts.length; index++) {
            // 原来的焦点事件监听对象
            final OnFocusChangeListener parentFocusChangeListener = editTexts[index].getOnFocusChangeListener();
            // 设置新的监听事件
            EditTextLimiter childFocusChangeListener = //
            new EditTextLimiter(editTexts[index], texttypes[index]);
            inputGuard.addEditText(childFocusChangeListener);
            final OnFocusChangeListener childFocusChangeListener2 = //
            editTexts[index].getOnFocusChangeListener();
            editTexts[index].setOnFocusChangeListener(new WeituoFocusChainListener(this, childFocusChangeListener2, parentFocusChangeListener));
        }
    }

    /**
     * With "has_to_hbjj_request" at 10000, query 0x4FBC is sent first. The page request is always
     * sent afterwards.
     */
    protected void sendWithHbjjCheck(TradeRequest request) {
        // 按配置先发送一条货币基金查询请求
        if (MiddlewareProxy.getSettingsStoreRef().getInt("has_to_hbjj_request", 0) == 10000) {
            MiddlewareProxy.sendRequest(0x0A2C, 0x4FBC, getInstanceid(), "");
        }
        MiddlewareProxy.sendRequestInfo(request);
    }

    @Override
    protected void onActionResult(Object obj, int type) {
        // Type 0 goes through the inherited sendRequest, and types 1 to 3 through sendRequestInfo.
        // Non-TradeRequest objects and any other type are ignored.
        switch (type) {
            case 0:
                if (obj instanceof TradeRequest) {
                    TradeRequest pendingToSend = (TradeRequest) obj;
                    sendRequest(pendingToSend);
                }
                break;
            case 1:
            case 2:
            case 3:
                if (obj instanceof TradeRequest) {
                    TradeRequest pageRequest = (TradeRequest) obj;
                    MiddlewareProxy.sendRequestInfo(pageRequest);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 使用本地保存的账号和密码发送登录请求
     */
    protected void sendTradeLoginRequest() {
        // 取出保存的账号和密码
        AccountManager settings = AccountManager.getInstance(getContext());
        // Sends nothing, and leaves appendedAccount unchanged, unless both the stored account and
        // the stored password are non-empty. With account "123456" and loginNotAppendExt 0, the
        // request carries "12345688". The body has no reqctrl line, unlike loginWithCredentials.
        StringBuffer requestBuffer = new StringBuffer();
        String localAccount = settings.getAccountCode();
        String localPassword = settings.getAccountSecret();
        if (localAccount != null && !"".equals(localAccount) && localPassword != null && !"".equals(localPassword)) {
            StringBuffer accountbuffer = new StringBuffer(localAccount);
            // 配置为0时在账号后拼接"88"
            if (loginNotAppendExt == 0) {
                accountbuffer.append("88");
            }
            // Saved before sending, so readers through getAppendedAccount see the exact account
            // that was sent.
            appendedAccount = accountbuffer.toString();
            requestBuffer.append("ctrlcount=2\n");
            requestBuffer.append("ctrlid_0=34305\n");
            requestBuffer.append("ctrlvalue_0=").append(accountbuffer.toString()).append("\n");
            requestBuffer.append("ctrlid_1=34306\n");
            requestBuffer.append("ctrlvalue_1=").append(localPassword);
            MiddlewareProxy.sendRequest(0x0E10, 0x55F0, getInstanceid(), requestBuffer.toString());
        }
    }

    /**
     * 配置项开启时先发送服务请求，再发送页面请求
     */
    protected void sendConfigGatedRequest(String name, TradeRequest request, int reqid) {
        // The optional service request goes out under 0x0a29, not the 0x0A2C used by
        // sendWithHbjjCheck. The page request follows it either way.
        if (MiddlewareProxy.getSettingsStoreRef().getInt(name, 0) == 10000) {
            MiddlewareProxy.sendRequest(0x0a29, reqid, getInstanceid(), "");
        }
        MiddlewareProxy.sendRequestInfo(request);
    }
}
