/*
 * Builds and drives the trade home screen: a view that shows capital, floating profit, market
 * value and daily profit for the current account, five shortcut buttons and a configurable list of
 * menu rows, each routed to a page request through MiddlewareProxy. Inflation runs initViews,
 * bindClickListeners and initDataHelpers in that order. onForeground then checks the login state,
 * may jump to a pending stock page, and starts a data refresh; updateCaptialView posts the
 * incoming capital tables back onto the view. Server notices reach receive and become posted
 * helper tasks or messages for messageHandler. Many branches read settings at the time of use,
 * where a value of 10000 turns a behaviour on, and the helper tasks reach private state through
 * the static accessors.
 */
package com.evtanix.android.weituo.component;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.evtanix.android.view.ListMenuItem;
import com.evtanix.app.QsConfigManager;
import com.evtanix.optimize.TradeTabs;
import com.evtanix.optimize.SdkManager;
import com.evtanix.optimize.WeituoViewManager;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.MenuEntry;
import com.evtanix.optimize.KeyboardHelper;
import com.evtanix.optimize.EditTextLimiter;
import com.evtanix.optimize.KeyboardListener;
import com.evtanix.optimize.BaseOptimizeRequest;
import com.evtanix.optimize.PageEventListener;
import com.evtanix.optimize.OptimizeDataRequest;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.RiskLevelHandler;
import com.evtanix.optimize.JrykDataUpdateTask;
import com.evtanix.optimize.AlertPositiveListener;
import com.evtanix.optimize.LoginSuccessTask;
import com.evtanix.optimize.ReloginNoticeTask;
import com.evtanix.optimize.AccountShowTask;
import com.evtanix.optimize.StatusNoticeTask;
import com.evtanix.optimize.CapitalRefreshTask;
import com.evtanix.optimize.ReloginTask;
import com.evtanix.optimize.MessageDialogTask;
import com.evtanix.optimize.LoginClickListener;
import com.evtanix.optimize.ClearFieldTask;
import com.evtanix.optimize.DialogCloseListener;
import com.evtanix.optimize.DialogDismissListener4;
import com.evtanix.optimize.FillAccountTask;
import com.evtanix.optimize.FocusSwitchTask;
import com.evtanix.optimize.FocusHideTask;
import com.evtanix.optimize.ConfirmLoginListener;
import com.evtanix.optimize.CancelDialogListener;
import com.evtanix.optimize.DismissStateListener;
import com.evtanix.optimize.FillFocusTask;
import com.evtanix.optimize.RequestTask2;
import com.evtanix.optimize.RefreshTask;
import com.evtanix.optimize.SignAgreementDialog;
import com.evtanix.optimize.RefreshCompleteTask;
import com.evtanix.optimize.ProtocolClickListener;
import com.evtanix.optimize.QsTextUpdateTask;
import com.evtanix.optimize.WindowOffsetCallback;
import com.evtanix.optimize.ChainedFocusListener;
import com.evtanix.optimize.CancelClickListener2;
import com.evtanix.optimize.ConfirmCancelListener;
import com.evtanix.optimize.RunnableTask;
import com.evtanix.optimize.OpenAccountClickListener;
import com.evtanix.optimize.ClearAnimationTask;
import com.evtanix.optimize.LogoutClickListener;
import com.evtanix.optimize.WeituoFirstPageHandler;
import com.evtanix.optimize.QuoteRequest;
import com.evtanix.optimize.LoginStateRequest;
import com.evtanix.optimize.JrykSettings;
import com.evtanix.optimize.UserInfoManager;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.PageRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.RuntimeParamData;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.BinaryNetMessage;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.KeyValueParser;
import com.evtanix.optimize.HoldingItem;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.WeituoAccount;
import com.evtanix.optimize.WeituoAccountManager;
import com.evtanix.optimize.AnimationSwitch;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.optimize.ButtonData;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, checkbox and pull-to-refresh listener, so a single onClick routes every
 * menu row, the five shortcuts, the exit button and the title refresh button. ClientManager
 * identifies the page through getInstanceId, and onRemove unregisters it.
 */
public class WeituoFirstPage extends LinearLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, PageLifecycle, ComponentContainer2,
        RequestClient2, PageEventListener, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Field ids shared with BaseOptimizeRequest; setTextViewData reads indexes 0, 1 and 3 for
     * capital, floating profit and market value, so the array must hold at least four entries.
     */
    public static final int[] IDS = BaseOptimizeRequest.ids;

    private LinearLayout capitalLayout1;

    private LinearLayout capitalLayout2;

    private RelativeLayout accountLayout;

    private ImageView qsLogoImage;

    private TextView qsNameText;

    private TextView accountText;

    private ImageView arrowImage;

    private RelativeLayout imgClickZone;

    private RelativeLayout moreAccountClickZone;

    private View moreAccountBg;

    private TextView moreAccountText;

    private TextView capitalTitleText;

    private TextView capitalValueText;

    private TextView profitTitleText;

    private ImageView profitTipsIcon;

    private TextView profitValueText;

    private TextView marketValueTitleText;

    private TextView marketValueText;

    private TextView dailyProfitTitleText;

    private TextView dailyProfitValueText;

    private LinearLayout buyMenu;

    private LinearLayout saleMenu;

    private LinearLayout withdrawalMenu;

    private LinearLayout holdingsMenu;

    private LinearLayout searchMenu;

    private ImageView buyMenuImage;

    private ImageView saleMenuImage;

    private ImageView withdrawalMenuImage;

    private ImageView holdingsMenuImage;

    private ImageView searchMenuImage;

    private TextView buyMenuText;

    private TextView saleMenuText;

    private TextView withdrawalMenuText;

    private TextView holdingsMenuText;

    private TextView searchMenuText;

    private RelativeLayout titleSearchLayout;

    private ImageView titleSearchIcon;

    /**
     * Built in initViews: a linear 0 to 180 degree turn about the icon's centre, 250 ms per run,
     * repeated 80 times for 81 runs, about 20.25 s in all unless clearAnimation stops it first.
     */
    private RotateAnimation refreshAnimation;

    /**
     * Created in initDataHelpers; onForeground fires it only when weituo_login_username is 10000
     * and the broker name text still equals the config qs value.
     */
    private LoginStateRequest loginRequest;

    /**
     * Account code shown last; updateAccountInfo compares the current code against it to blank the
     * old values when the account changes.
     */
    private String currentAccount;

    /**
     * Container that addMenuItem fills with one row per configured menu entry, in config order.
     */
    protected LinearLayout hostLayout;

    protected Button exitButton;

    /**
     * 行情请求
     */
    QuoteRequest quoteRequest = null;

    /**
     * 数据刷新请求
     */
    public OptimizeDataRequest dataLoader = null;

    /**
     * 数据激活
     */
    private boolean isDataActive = false;

    /**
     * 重新登录对话框
     */
    private Dialog reloginDialog;

    /**
     * 个股期权登录模式
     */
    private int mzGgqqLoginMode;

    /**
     * 重登流程账号
     */
    private String reloginAccount;

    /**
     * 期权登录账号
     */
    private String optionAccount;

    /**
     * Created in onForeground only when risk level checking is enabled and the user has not been
     * checked yet; onRemove cancels it if present.
     */
    private RiskLevelHandler riskLevelRequest;

    /**
     * Request id sent to 2604 from onClick for page 3200 or 3068 when is_kfsjj_competence_judge is
     * not 10000.
     */
    private final int kfsjjRequestId = 2037;

    /**
     * Sent to 2604 before page 3010 opens, when need_to_querry_fund_company is 10000.
     */
    private final int fundCompanyRequestId = 20257;

    /**
     * Sent through sendRequestFlags by navigateToPage when has_to_hbjj_request is 10000.
     */
    private final int hbjjRequestId = 20412;

    /**
     * 当前请求是否完成
     */
    private boolean isRequestPending = false;

    /**
     * Kept by parseRuntimeParam for type-49 params that carry a value and exposed through
     * getReloginParam; nothing on this page clears it.
     */
    private RuntimeParam runtimeParam = null;

    /**
     * 保存账号标志
     */
    private CheckBox saveAccountCheckBox;

    /**
     * 储存状态
     */
    private boolean isSaveAccountChecked = false;

    /**
     * 账号显示空间
     */
    private LinearLayout dialogAccountLayout;

    /**
     * 公告信息
     */
    private String noticeInfo = null;

    /**
     * 协议签署标志
     */
    private String agreementCode = null;

    /**
     * 消息处理.
     */
    WeituoFirstPageHandler messageHandler = new WeituoFirstPageHandler(this, null);

    /**
     * Keyboard helper of the page itself; onBackground hides it and onRemove releases it, while
     * each login dialog gets its own dialogKeyboard.
     */
    private KeyboardHelper keyboard;

    /**
     * 上一次请求的时间
     */
    private long lastRequestTime = 0;

    /**
     * Its mode comes from firstpage_need_to_pull_to_refresh in initViews, and bindClickListeners
     * registers this page for its pull callbacks.
     */
    private PullToRefreshScrollView refreshLayout;

    /**
     * Set only when pulling is enabled, so it stays null when initViews disables pull-to-refresh.
     */
    private ScrollView refreshableScroll;

    /**
     * 显示融资融券重登对话框.
     */
    public static final int SHOW_RZRQ_RELOGIN_DIALOG = 1;

    /**
     * 融资融券重登对话框,不显示账号.
     */
    public static final int RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT = 3052;

    /**
     * 隐藏重登对话框中的账号.
     */
    public static final int HIDE_RELOGIN_DIALOG_ACCOUNT = 2;

    /**
     * 显示重登对话框中的账号.
     */
    public static final int SHOW_RELOGIN_DIALOG_ACCOUNT = 3;

    /**
     * 处理二进制推送消息
     */
    public static final int HANDLE_RESOURCE_REQUEST = 5;

    /**
     * Shares the what value 1 with SHOW_RZRQ_RELOGIN_DIALOG, so onBackground's removeMessages call
     * also drops the pending what-1 messages sent from onClick and parseRuntimeParam.
     */
    public static final int SHOW_POP_UP_NOTICE = 1;

    /**
     * What value of the option login dialog message; onClick sends it with obj 3075.
     */
    public static final int SHOW_STOCK_OPTION_RELOGIN_DIALOG = 4;

    /**
     * 融资融券重登是否按账号匹配
     */
    private boolean isRzrqAccountMatch = false;

    /**
     * 输入状态
     */
    private int inputState = 0;

    /**
     * Rebuilt by setupKeyboard for every login dialog and handed to dialog helpers through
     * getSoftKeyboard.
     */
    private KeyboardHelper dialogKeyboard;

    /**
     * 是否显示港股新功能图标，默认为true
     */
    public boolean showHkstockNew;

    /**
     * 登录状态
     */
    private int loginStatus = 0;

    private int kfsjjPageId = 3200;

    /**
     * How far the login dialog moves up while the keyboard shows; 0 until measured.
     */
    private int keyboardOffset = 0;

    /**
     * Whether the option login dialog sent its login before it closed.
     */
    private boolean loginSubmitted = false;

    /*
     * The helper tasks and listeners that receive this page reach its private members through
     * these static accessors.
     */

    public static String getAlertTitle(WeituoFirstPage page) {
        // Title of the latest NoticeMessage, stored by receive before any message id is filtered
        // out.
        return page.noticeInfo;
    }

    public static String getAlertMessage(WeituoFirstPage page) {
        // Content of the latest NoticeMessage; for id 4100 it is the number that
        // verifyYzzzAgreement tests.
        return page.agreementCode;
    }

    public static View getAnimatedView(WeituoFirstPage page) {
        // Null until addTitleSearchView runs and again after onRemove detaches the title button.
        return page.titleSearchIcon;
    }

    public static void updateData(WeituoFirstPage page, Hashtable<Integer, String> data) {
        // Applies the table at once on the calling thread; updateCaptialView instead posts the
        // table through ClearAnimationTask.
        page.setTextViewData(data);
    }

    public static TextView getFieldView(WeituoFirstPage page) {
        // Returns the daily profit value view; setFieldText colours and signs values written to
        // it.
        return page.dailyProfitValueText;
    }

    public static void setFieldText(WeituoFirstPage page, TextView view, String value) {
        // Same rules as setColoredTextValue: a positive value gains a leading plus and red, a
        // negative one turns blue, and non-numeric text becomes "--".
        page.setColoredTextValue(view, value);
    }

    public static void refresh(WeituoFirstPage page) {
        // Resets all four value fields to "--", with the two profit fields also reset to the dark
        // colour.
        page.resetValueTexts();
    }

    public static TextView getBrokerTextView(WeituoFirstPage page) {
        // Both broker accessors return the same name text view.
        return page.qsNameText;
    }

    public static View getBrokerView(WeituoFirstPage page) {
        return page.qsNameText;
    }

    public static PullToRefreshScrollView getRefreshView(WeituoFirstPage page) {
        return page.refreshLayout;
    }

    public static void runPendingAction(WeituoFirstPage page) {
        // Retries attaching the title refresh button; attachTitleSearchViewToParent reschedules
        // itself while the page still has no parent.
        page.attachTitleSearchViewToParent();
    }

    public static Dialog getLoginDialog(WeituoFirstPage page) {
        // Dialog of the margin relogin flow; null until showReloginDialogInstance first builds
        // one.
        return page.reloginDialog;
    }

    public static void setLoginDialog(WeituoFirstPage page, Dialog dialog) {
        page.reloginDialog = dialog;
    }

    public static CheckBox getRememberCheckBox(WeituoFirstPage page) {
        return page.saveAccountCheckBox;
    }

    public static View getRememberView(WeituoFirstPage page) {
        // Account row of the margin login dialog, null before that dialog is first built.
        return page.dialogAccountLayout;
    }

    public static KeyboardHelper getSoftKeyboard(WeituoFirstPage page) {
        return page.dialogKeyboard;
    }

    public static KeyboardHelper getLoginKeyboard(WeituoFirstPage page) {
        return page.keyboard;
    }

    public static int getKeyboardOffset(WeituoFirstPage page) {
        // Zero until a caller stores a measured value through setKeyboardOffset.
        return page.keyboardOffset;
    }

    public static void setKeyboardOffset(WeituoFirstPage page, int offset) {
        page.keyboardOffset = offset;
    }

    public static int computeKeyboardOffset(WeituoFirstPage page, View view) {
        // Measures against the height of five key rows; see measureKeyboardOffset for a worked
        // value.
        return page.measureKeyboardOffset(view);
    }

    public static boolean isLoginSubmitted(WeituoFirstPage page) {
        return page.loginSubmitted;
    }

    public static void setLoginSubmitted(WeituoFirstPage page, boolean submitted) {
        page.loginSubmitted = submitted;
    }

    public static void setLoginAccount(WeituoFirstPage page, String account) {
        // Account saved or removed on a later 3044 notice, depending on the save checkbox.
        page.reloginAccount = account;
    }

    public static void setSecondLoginAccount(WeituoFirstPage page, String account) {
        // sendAccountLogin also writes this field, so whichever option login path ran last decides
        // its value.
        page.optionAccount = account;
    }

    public static String getStockOptionAccount(WeituoFirstPage page) {
        return page.optionAccount;
    }

    public static RuntimeParam getReloginParam(WeituoFirstPage page) {
        return page.runtimeParam;
    }

    /** Shows the margin login dialog of the type. */
    public static void updateState(WeituoFirstPage page, int dialogType) {
        page.showReloginDialogInstance(dialogType);
    }

    /** Shows the option login dialog that leads to the page. */
    public static void handleResultCode(WeituoFirstPage page, int jumpPageId) {
        page.showStockOptionReloginDialogInstance(jumpPageId);
    }

    public static void handleBinaryMessage(WeituoFirstPage page, BinaryNetMessage message) {
        // Decodes and shows the extend_return payload of a binary push.
        page.showExtendReturnDialogMessage(message);
    }

    public WeituoFirstPage(Context context) {
        // Skips the application initialisation that the attribute-set constructor performs.
        super(context);
    }

    /**
     * LayoutInflater uses this constructor for XML inflation; it also initialises the application
     * through the host activity, so MiddlewareProxy's page host must already be set.
     */
    public WeituoFirstPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((HexinApplication) MiddlewareProxy.getPageHostRef().getActivity()
                .getApplicationContext()).initialize();

    }

    public WeituoFirstPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Looks up every child view, builds the refresh animation, sets the pull mode, inflates the
     * menu list and applies the switch-mode visibility; bindClickListeners dereferences these
     * fields, so this must run first.
     */
    protected void initViews() {
        capitalLayout1 = (LinearLayout) findViewById(R.id.capital_layout1);
        capitalLayout2 = (LinearLayout) findViewById(R.id.capital_layout2);

        accountLayout = (RelativeLayout) findViewById(R.id.account_layout);
        qsLogoImage = (ImageView) findViewById(R.id.qs_logo_image);
        qsNameText = (TextView) findViewById(R.id.qs_name_text);
        accountText = (TextView) findViewById(R.id.account_text);
        imgClickZone = (RelativeLayout) findViewById(R.id.img_click_zone);
        arrowImage = (ImageView) findViewById(R.id.arrow_image);
        moreAccountClickZone = (RelativeLayout) findViewById(R.id.more_account_click_zone);
        moreAccountBg = findViewById(R.id.more_account_bg);
        moreAccountText = (TextView) findViewById(R.id.more_account_txt);

        capitalTitleText = (TextView) findViewById(R.id.capital_title_text);
        capitalValueText = (TextView) findViewById(R.id.capital_value_text);

        profitTitleText = (TextView) findViewById(R.id.yingkui_title_text);
        profitTipsIcon = (ImageView) findViewById(R.id.yingkui_tips);
        profitValueText = (TextView) findViewById(R.id.yingkui_value_text);

        marketValueTitleText = (TextView) findViewById(R.id.shizhi_title_text);
        marketValueText = (TextView) findViewById(R.id.shizhi_value_text);

        dailyProfitTitleText = (TextView) findViewById(R.id.dryk_title_text);
        dailyProfitValueText = (TextView) findViewById(R.id.dryk_value_text);

        buyMenu = (LinearLayout) findViewById(R.id.menu_buy);
        buyMenuImage = (ImageView) findViewById(R.id.menu_buy_image);
        buyMenuText = (TextView) findViewById(R.id.menu_buy_text);

        saleMenu = (LinearLayout) findViewById(R.id.menu_sale);
        saleMenuImage = (ImageView) findViewById(R.id.menu_sale_image);
        saleMenuText = (TextView) findViewById(R.id.menu_sale_text);

        withdrawalMenu = (LinearLayout) findViewById(R.id.menu_withdrawal);
        withdrawalMenuImage = (ImageView) findViewById(R.id.menu_withdrawal_image);
        withdrawalMenuText = (TextView) findViewById(R.id.menu_withdrawal_text);

        holdingsMenu = (LinearLayout) findViewById(R.id.menu_holdings);
        holdingsMenuImage = (ImageView) findViewById(R.id.menu_holdings_image);
        holdingsMenuText = (TextView) findViewById(R.id.menu_holdings_text);

        searchMenu = (LinearLayout) findViewById(R.id.menu_search);
        searchMenuImage = (ImageView) findViewById(R.id.menu_search_image);
        searchMenuText = (TextView) findViewById(R.id.menu_search_text);

        exitButton = (Button) findViewById(R.id.exit_btn);

        refreshAnimation = new RotateAnimation(0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        refreshAnimation.setInterpolator(new LinearInterpolator());
        refreshAnimation.setDuration(250);
        refreshAnimation.setRepeatCount(80);
        refreshAnimation.setRepeatMode(Animation.RESTART);
        refreshAnimation.setFillAfter(true);

        hostLayout = (LinearLayout) findViewById(R.id.weituo_host_layout);

        refreshLayout = (PullToRefreshScrollView) findViewById(R.id.pullToRefreshScrollView);
        // Any value other than 0 enables pulling from the top; 0, the default, disables it.
        int accountMode = MiddlewareProxy.getSettingsStoreRef().getInt(
                "firstpage_need_to_pull_to_refresh", 0);
        /* 策略添加是否可下拉刷新 */
        if (accountMode == 0) {
            refreshLayout.setMode(PullToRefreshBase.Mode.DISABLED);// 禁用下拉刷新

        } else {
            refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            refreshableScroll = refreshLayout.getRefreshableView();

            refreshLayout
                    .getLoadingLayoutProxy(true, false)
                    .setRefreshingLabel("正在刷新中");

        }

        // Three parallel arrays from the broker config; the loop runs over names, so images and
        // pageIds must be at least as long or an index exception follows.
        String[] names = QsConfigManager.getInstance().getStringArray(
                R.array.weituo_host_item_names);
        String[] images = QsConfigManager.getInstance().getStringArray(
                R.array.weituo_host_item_images);
        int[] pageIds = QsConfigManager.getInstance().getPageIds(
                R.array.weituo_host_item_pageids);

        MenuEntry[] menuEntries = new MenuEntry[names.length];
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            // getIdentifier returns 0 when the named drawable does not exist, so a bad image name
            // gives the entry resource id 0.
            int resId = getResources().getIdentifier(images[i], "drawable",
                    getContext().getPackageName());
            int pageId = pageIds[i];
            MenuEntry menuEntry = new MenuEntry(name, resId, pageId, false);
            menuEntries[i] = menuEntry;
            // Each entry is appended in array order, so the menu order follows the config arrays.
            addMenuItem(menuEntry);

        }

        /**
         * 初始化键盘帮助.
         */
        keyboard = new KeyboardHelper(getContext());

        // 个股期权登录模式
        mzGgqqLoginMode = MiddlewareProxy.getSettingsStoreRef().getInt(
                "is_mz_ggqq_login_mode", 0);
        // In switch mode the exit button, both capital rows and the account row show only when a
        // normal account exists; onForeground repeats this same check on each return.
        if (getPtxyChangeStyle() == 10000) {// 普通与信用切换模式
            boolean hasNormalAccount = MiddlewareProxy.getUserConfig()
                    .hasNormalAccount();
            if (!hasNormalAccount) {// 无普通登录帐号
                exitButton.setVisibility(GONE);
                capitalLayout1.setVisibility(GONE);
                capitalLayout2.setVisibility(GONE);
                accountLayout.setVisibility(GONE);
            } else {// 有普通登录帐号
                exitButton.setVisibility(VISIBLE);
                capitalLayout1.setVisibility(VISIBLE);
                capitalLayout2.setVisibility(VISIBLE);
                accountLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Page id 0 inflates view_list_menu_driver, which gets no listener or tag; any other id
     * becomes a ListMenuItem routed through onClick.
     */
    protected void addMenuItem(MenuEntry menuEntry) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (menuEntry.pageId == 0) {
            LinearLayout view = (LinearLayout) inflater.inflate(
                    R.layout.view_list_menu_driver, null);
            hostLayout.addView(view);
        } else {
            ListMenuItem view = null;
            // 获得SharedPreferences
            SharedPreferences sp = getContext().getSharedPreferences(
                    "_sp_hkstock", Context.MODE_PRIVATE);
            // 取出标志位，默认为true
            showHkstockNew = sp.getBoolean("show_hkstock_new", true);

            // Only page 3330 can use the hkstock layout, and only while show_hkstock_new in
            // _sp_hkstock is true; the first tap in onClick sets it false. The preference is read
            // again for each entry and showHkstockNew keeps the last value read.
            if (menuEntry.pageId == 3330 && showHkstockNew) {
                // 加载新建图标
                view = (ListMenuItem) inflater.inflate(
                        R.layout.view_list_menu_item_hkstock, null);
            } else {
                view = (ListMenuItem) inflater.inflate(
                        R.layout.view_list_menu_item_new, null);
            }

            // onClick reads this entry back through getItemModel; the tag holds the same page id.
            view.setValue(menuEntry);
            view.setTag(menuEntry.pageId);
            view.setOnClickListener(this);
            hostLayout.addView(view);
        }

    }

    /**
     * Registers this page for the five shortcuts, the exit button, the optional tips icon and pull
     * refresh; refreshLayout is registered even when pulling is disabled.
     */
    private void bindClickListeners() {
        buyMenu.setOnClickListener(this);
        saleMenu.setOnClickListener(this);
        withdrawalMenu.setOnClickListener(this);
        holdingsMenu.setOnClickListener(this);
        searchMenu.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        // The tips icon may be absent from the layout, so it is null-checked here and in
        // applyTheme.
        if (null != profitTipsIcon) {
            profitTipsIcon.setOnClickListener(this);
        }
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Runs on every onForeground, reapplying theme colours and drawables, then the broker logo,
     * then the profit colours computed from the text already on screen so a theme change keeps the
     * sign colours.
     */
    private void applyTheme() {
        Context context = getContext();
        int textColorDark = ThemeUtils.getColor(context,
                R.color.text_dark_color);
        ThemeUtils.getColor(context,
                R.color.weituo_firstpage_font_dark_color);
        int textColor = ThemeUtils.getColor(context,
                R.color.weituo_firstpage_font_light_color);
        int lineColor = ThemeUtils.getColor(context,
                R.color.list_divide_color);
        ThemeUtils.getDrawableRes(context,
                R.drawable.weituo_firstpage_icon_arrow_right);
        int menuBgId = ThemeUtils.getDrawableRes(
                context, R.drawable.weituo_firstpage_menu_item_seletor);

        int bgColor = ThemeUtils.getColor(context, R.color.global_bg);
        int accountBgId = ThemeUtils.getDrawableRes(context,
                R.drawable.weituo_firstpage_menu_bg_color);

        setBackgroundColor(bgColor);
        accountLayout.setBackgroundResource(accountBgId);
        buyMenu.setBackgroundResource(menuBgId);
        saleMenu.setBackgroundResource(menuBgId);
        withdrawalMenu.setBackgroundResource(menuBgId);
        holdingsMenu.setBackgroundResource(menuBgId);
        searchMenu.setBackgroundResource(menuBgId);

        updateQsLogo();
        qsNameText.setTextColor(textColorDark);
        accountText.setTextColor(textColor);
        arrowImage.setImageResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.weituo_firstpage_icon_round_arrow_down));
        moreAccountBg.setBackgroundResource(ThemeUtils.getDrawableRes(
                getContext(), R.drawable.more_accountbtn));
        moreAccountText.setTextColor(textColorDark);

        capitalTitleText.setTextColor(textColor);
        capitalValueText.setTextColor(textColorDark);

        marketValueTitleText.setTextColor(textColor);
        marketValueText.setTextColor(textColorDark);

        profitTitleText.setTextColor(textColor);
        dailyProfitTitleText.setTextColor(textColor);
        if (null != profitTipsIcon) {
            profitTipsIcon.setImageResource(ThemeUtils.getDrawableRes(
                    getContext(), R.drawable.chicang_help_icon));
        }

        updateValueColors();

        buyMenuImage
                .setBackgroundResource(R.drawable.weituo_firstpage_icon_buy);
        buyMenuText.setTextColor(textColor);
        saleMenuImage
                .setBackgroundResource(R.drawable.weituo_firstpage_icon_sale);
        saleMenuText.setTextColor(textColor);
        withdrawalMenuImage
                .setBackgroundResource(R.drawable.weituo_firstpage_icon_withdrawal);
        withdrawalMenuText.setTextColor(textColor);
        holdingsMenuImage
                .setBackgroundResource(R.drawable.weituo_firstpage_icon_holdings);
        holdingsMenuText.setTextColor(textColor);
        searchMenuImage
                .setBackgroundResource(R.drawable.weituo_firstpage_icon_search);
        searchMenuText.setTextColor(textColor);

        findViewById(R.id.line1).setBackgroundColor(lineColor);

        exitButton.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
                R.drawable.red_btn_bg));
    }

    /**
     * Resets both profit values to the dark colour, then parses each numeric text: above 0 turns
     * red, below 0 blue, and 0 or non-numeric text stays dark. For example "-12.30" turns blue and
     * "--" stays dark.
     */
    private void updateValueColors() {
        int colorWhite = ThemeUtils.getColor(getContext(),
                R.color.text_dark_color);
        int blueColor = ThemeUtils.getColor(getContext(), R.color.new_blue);
        int redColor = ThemeUtils.getColor(getContext(), R.color.new_red);
        profitValueText.setTextColor(colorWhite);
        dailyProfitValueText.setTextColor(colorWhite);
        String profitString = profitValueText.getText().toString();
        String dailyProfitString = dailyProfitValueText.getText().toString();
        // 计算浮动盈亏颜色
        if (TextUtil.isNumeric(profitString)) {
            Double profitValue = Double.parseDouble(profitString);
            if (profitValue > 0) {
                profitValueText.setTextColor(redColor);
            } else if (profitValue < 0) {
                profitValueText.setTextColor(blueColor);
            }
        }
        // 计算当日盈亏颜色
        if (TextUtil.isNumeric(dailyProfitString)) {
            Double dailyProfitValue = Double.parseDouble(dailyProfitString);
            if (dailyProfitValue > 0) {
                dailyProfitValueText.setTextColor(redColor);
            } else if (dailyProfitValue < 0) {
                dailyProfitValueText.setTextColor(blueColor);
            }
        }
    }

    /**
     * Capital and market value are written as plain numbers and floating profit with sign
     * colouring; a missing key leaves its field unchanged, and a null table does nothing.
     */
    private void setTextViewData(Hashtable<Integer, String> map) {
        if (null == map) {
            return;
        }
        String dataValue = map.get(IDS[0]);
        if (dataValue != null) {
            capitalValueText.setText(getShouldShowNumberValue(dataValue));
        }
        dataValue = map.get(IDS[1]);
        if (dataValue != null) {
            setColoredTextValue(profitValueText, dataValue);
        }
        dataValue = map.get(IDS[3]);
        if (dataValue != null) {
            marketValueText
                    .setText(WeituoFirstPage.getShouldShowNumberValue(dataValue));
        }

        // 今日盈亏配置开启且模式为2时显示默认值
        JrykSettings jrykSetting = JrykSettings.getInstance();
        // With the JRYK setting enabled and mode 2 the daily field is always cleared through
        // ClearFieldTask and key 1000000 is skipped, even when the table holds it.
        if (jrykSetting.isEnabled() && jrykSetting.getMode() == 2) {
            notifySetDefaultJRYKData();
            return;
        }
        dataValue = map.get(1000000);
        if (dataValue != null) {
            notifySetJRYKData(dataValue);
        }
    }

    /**
     * 判断数据是否数字,不是则返回"--"
     *
     * @param dataValue
     * @return
     */
    public static String getShouldShowNumberValue(String dataValue) {
        // Passes the text through unchanged, so "1234.50" stays "1234.50"; null, empty or text
        // TextUtil.isNumeric rejects becomes "--".
        return TextUtils.isEmpty(dataValue) || !TextUtil.isNumeric(dataValue) ? "--"
                : dataValue;
    }

    /**
     * 重新设置界面默认值
     */
    private void resetValueTexts() {
        // Used when the account switches and through refresh, so the previous account's numbers do
        // not stay on screen.
        capitalValueText.setText("--");
        setColoredTextValue(profitValueText, "--");
        marketValueText.setText("--");
        setColoredTextValue(dailyProfitValueText, "--");
    }

    /**
     * 如果textview 数字加颜色
     *
     * @param textView
     */
    private void setColoredTextValue(TextView textView, String value) {
        // A null view is ignored. Traces: "12.5" turns red and shows "+12.5"; "-3" turns blue and
        // stays "-3"; "0" keeps the dark colour and shows "0"; null, empty or non-numeric text
        // shows "--" in the dark colour.
        if (textView != null) {
            if (value == null || "".equals(value) || !TextUtil.isNumeric(value)) {
                textView.setText("--");
                textView.setTextColor(ThemeUtils.getColor(getContext(),
                        R.color.text_dark_color));
                return;
            }
            Double doubleValue = Double.parseDouble(value);
            if (doubleValue.doubleValue() == 0) {
                textView.setTextColor(ThemeUtils.getColor(getContext(),
                        R.color.text_dark_color));
            } else if (doubleValue > 0) {
                textView.setTextColor(ThemeUtils.getColor(getContext(),
                        R.color.new_red));
                // The plus is added only when missing, so a value that already starts with one
                // keeps a single sign.
                if (!value.startsWith("+")) {
                    value = "+" + value;
                }
            } else {
                textView.setTextColor(ThemeUtils.getColor(getContext(),
                        R.color.new_blue));
            }
            textView.setText(value);
        }
    }

    public void notifySetJRYKData(String data) {
        // Null or non-numeric values are dropped and the field keeps its previous text; numeric
        // ones are posted to the view's message queue through JrykDataUpdateTask.
        if (null != data && TextUtil.isNumeric(data)) {
            post(new JrykDataUpdateTask(this, data));
        }
    }

    public void notifySetDefaultJRYKData() {
        // View.post queues ClearFieldTask on the view's thread, so callers on other threads may
        // use it.
        post(new ClearFieldTask(this));
    }

    public void notifySetDefaultCapitalData() {
        post(new RefreshTask(this));
    }

    /**
     * 更新券商logo
     */
    private void updateQsLogo() {
        // Reads qsid from the app config string and looks up the broker logo; a qsid of "75" uses
        // iconower instead of the lookup result.
        KeyValueParser keyValueParser = new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString());
        String qs = keyValueParser.getValue("qsid");
        int resId = TextUtil.getQsLogoResId(getContext(), qs);
        /*如果是75券商账户则使用统一Logo*/
        if ("75".equals(qs)) {
        	resId = R.drawable.iconower;
        }
        Bitmap bmp = ThemeUtils.getBitmap(getContext(), -2, resId);
        qsLogoImage.setImageBitmap(bmp);
    }

    private void requestRefresh() {
        // dataLoader is created in initDataHelpers during inflation, so this must not run before
        // onFinishInflate.
        dataLoader.refresh();
    }

    private void initDataHelpers() {
        // The loader holds a back reference to this page through its page field.
        dataLoader = new OptimizeDataRequest();
        dataLoader.page = this;
        loginRequest = new LoginStateRequest(this);

        /**
         * 融资融券重登是否按账号匹配
         */
        isRzrqAccountMatch = MiddlewareProxy.getSettingsStoreRef().getInt(
                "rzrq_login_macth_account", 0) == 10000;
    }

    /**
     * Fills the broker name and account label; the settings read here decide which name source and
     * which account format are used.
     */
    private void updateAccountInfo() {
        KeyValueParser keyValueParser = new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString());
        String qs = keyValueParser.getValue("qs");
        String account = AccountManager.getInstance(getContext())
                .getAccountCode();
        // The first call finds currentAccount null and resets nothing; a different code on a later
        // call blanks the four values before new data arrives.
        if (currentAccount != null && !currentAccount.equals(account)) {
            resetValueTexts();
        }
        currentAccount = account;
        // Nothing below runs unless both the account code and the config qs value exist, so the
        // labels then keep their old text.
        if (currentAccount != null && qs != null) {
            int nameMode = MiddlewareProxy.getSettingsStoreRef().getInt(
                    "weituo_login_username", 0);
            int qsNameMode = MiddlewareProxy.getSettingsStoreRef().getInt(
                    "weituo_login_qsname", 0);
            WeituoAccount weituoAccount = WeituoAccountManager.getInstance(
                    getContext()).getCurrentAccount();
            String accountLabel = getResources().getString(
                    R.string.weituo_firstpage_account_text_colon);
            // With weituo_login_username 0 the name is rewritten every time, otherwise only while
            // the text is empty; qsNameMode 0 writes the config qs value, any other mode the
            // account's qsName when an account exists.
            if (nameMode == 0 || TextUtils.isEmpty(qsNameText.getText())) {
                if (qsNameMode == 0) {
                    qsNameText.setText(qs);
                } else if (weituoAccount != null) {
                    qsNameText.setText(weituoAccount.qsName);

                }
            }
            if (weituoAccount != null) {
                accountLabel = weituoAccount.accountLabel;
            }
            int isFull = MiddlewareProxy.getSettingsStoreRef().getInt(
                    "weituo_zjzh_show_isfull", 0);

            // 0 masks with formatWeituoAccountStr, giving "**7890" for "1234567890"; 10000 shows
            // the full code; any other value leaves the account text unchanged.
            if (isFull == 0) {
                accountText.setText(accountLabel
                        + formatWeituoAccountStr(currentAccount));
            } else if (isFull == 10000) {
                accountText.setText(accountLabel + currentAccount);
            }
            int qsInfo = MiddlewareProxy.getSettingsStoreRef().getInt(
                    "weituo_accountinfo_is_show", 0);

            // This method only hides the account row; showing it again is left to the switch-mode
            // branches.
            if (qsInfo == 10000) {
                accountLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 修改账号显示方式,只显示后四位
     *
     * @param accountStr
     * @return
     */
    public static String formatWeituoAccountStr(String accountStr) {
        // Longer than four characters keeps the last four behind two asterisks: "1234567890" gives
        // "**7890", "1234" stays "1234", and null or empty gives "--".
        String shouldShowAccountStr = "--";
        if (!TextUtils.isEmpty(accountStr)) {
            int length = accountStr.length();
            if (length > 4) {
                shouldShowAccountStr = "**"
                        + accountStr.substring(length - 4, length);
            } else {
                shouldShowAccountStr = accountStr;
            }
        }
        return shouldShowAccountStr;
    }

    /**
     * Builds the logout confirmation; cancel goes to CancelClickListener2 and OK to
     * ConfirmCancelListener, each given this page and the dialog.
     */
    private void showExitDialog() {
        String title = getResources().getString(R.string.system_info);
        String message = getResources().getString(
                R.string.weituo_firstpage_exit_msg_text);
        // Switch mode replaces the resource message with a fixed text.
        if (getPtxyChangeStyle() == 10000) {
            message = "确认退出当前账号吗？";
        }
        String cancelText = getResources().getString(
                R.string.button_cancel);
        String okText = getResources().getString(R.string.button_ok);
        Dialog exitDialog = DialogFactory.createDialog(getContext(), title,
                message, cancelText, okText);
        ((Button) exitDialog.findViewById(R.id.cancel_btn))
                .setOnClickListener(new CancelClickListener2(this,
                        exitDialog));
        ((Button) exitDialog.findViewById(R.id.ok_btn))
                .setOnClickListener(new ConfirmCancelListener(
                        this, exitDialog));
        exitDialog.show();
    }



    /**
     * Logs out: the base request targets 2602, or 4206 in switch mode after the stored account and
     * enabled flag are cleared. requestLogoutInfo fires first, then the login state is read, local
     * state is cleared and flags are appended before the request is sent.
     */
    public void logoutAccount(boolean clearData) {
        TradeRequest req = new TradeRequest(0, 2602);
        if (getPtxyChangeStyle() == 10000) {
            HgtStockInfo hgtstockinfo = MiddlewareProxy.getUserConfig();
            hgtstockinfo.setWeituoAccount(null);
            hgtstockinfo.setEnabledFlag(false);
            req = new TradeRequest(0, 4206);
        }
        requestLogoutInfo();
        HgtStockInfo us = MiddlewareProxy.getUserConfig();
        boolean loginRzrq = false;
        if (null != us) {
            HgtStockInfo commenHgtStockInfo = us;
            if (null != commenHgtStockInfo) {
                // The login state is captured before UserInfoManager.logout and the optional
                // SdkManager release run, so the flags below reflect the state at the time of the
                // call.
                loginRzrq = commenHgtStockInfo.isLoggedIn(); // 当前普通登录已经登录的话，则后续需要发送退出消息.
                if (commenHgtStockInfo.getStockList().size() != 0) {
                    commenHgtStockInfo.getStockList().clear();
                }
            }
        }
        SpUtil.putBoolean(getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin", false);
        UserInfoManager.getInstance().logout();
        // Only a true clearData releases the SDK manager; onForeground passes false.
        if (clearData) {
            SdkManager.getInstance().release();
        }
        // 如果已经登录，附加退出标志
        if (loginRzrq) {
            // Flag traces: logged in under switch mode gives 2021 then 2022 on request 4206;
            // logged out under switch mode gives only 3000; outside switch mode a logged-in user
            // gives 2021 on 2602 and a logged-out one no flag.
            req.addParam(new RequestParam(0, Integer.valueOf(2021)));
        }
        if (getPtxyChangeStyle() == 10000) {
            if (loginRzrq) {
                req.addParam(new RequestParam(0, Integer.valueOf(2022)));
            } else {
                req.addParam(new RequestParam(0, Integer.valueOf(3000)));
            }

        }


        MiddlewareProxy.sendRequestInfo(req);
    }


    private void requestLogoutInfo() {
        // Sent on every logout, whatever clearData and the switch mode are.
        MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
    }

    /**
     * Creates the title refresh button and its icon; later onForeground calls only change its
     * visibility.
     */
    private void addTitleSearchView() {
        titleSearchLayout = new RelativeLayout(getContext());
        titleSearchIcon = new ImageView(getContext());
        titleSearchLayout.setBackgroundResource(ThemeUtils.getDrawableRes(
                getContext(), R.drawable.title_bar_search));
        // Clicks land in onClick's titleSearchLayout branch, which drives the refresh throttle.
        titleSearchLayout.setOnClickListener(this);
        attachTitleSearchViewToParent();
    }

    /**
     * Places the button at the top right of the grandparent, titlebar_height square. With no
     * parent yet it retries through RunnableTask after 200 ms; if the grandparent is not a
     * RelativeLayout nothing is attached and no retry is scheduled.
     */
    private void attachTitleSearchViewToParent() {
        ViewGroup parentView = (ViewGroup) getParent();
        if (parentView == null) {
            /**
             * parent暂时为null时延时重试,直到parent出现
             */
            postDelayed(new RunnableTask(this), 200);
        } else {
            ViewGroup view = (ViewGroup) parentView.getParent();
            if (view != null && view instanceof RelativeLayout) {
                RelativeLayout mainContainer = (RelativeLayout) view;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(getResources()
                        .getDimensionPixelSize(R.dimen.titlebar_height),
                        getResources().getDimensionPixelSize(
                                R.dimen.titlebar_height));
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                titleSearchLayout.setGravity(Gravity.CENTER);
                mainContainer.addView(titleSearchLayout, params);

                int iconWidth = getResources()
                        .getDimensionPixelSize(
                                R.dimen.stock_add_warning_condition_edit_height);
                int iconHeight = getResources()
                        .getDimensionPixelSize(R.dimen.titlebar_height);
                // The icon is stock_add_warning_condition_edit_height wide and titlebar_height
                // tall, centred vertically in the button.
                RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(iconWidth, iconHeight);
                iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
                titleSearchLayout.addView(titleSearchIcon, iconParams);
            }
        }
    }

    private void hideTitleSearchView() {
        // Null-checked because onBackground can run before the button exists or after onRemove
        // cleared it.
        if (titleSearchLayout != null) {
            titleSearchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Order matters: initViews fills the fields bindClickListeners dereferences, and
        // initDataHelpers creates dataLoader before any onForeground refresh.
        initViews();
        bindClickListeners();
        initDataHelpers();
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String eventName) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Clearing the flag makes requestHangqing ignore calls while the page is away.
        isDataActive = false;
        if (keyboard != null) {
            keyboard.hide();
        }
        // Drops every pending what-1 message, which includes both the pop-up notice and the margin
        // relogin requests.
        messageHandler.removeMessages(SHOW_POP_UP_NOTICE);
        hideTitleSearchView();
        if (quoteRequest != null) {
            ClientManager.removeClient(quoteRequest);
            // Nulled so that requestHangqing builds a fresh QuoteRequest after the page returns.
            quoteRequest = null;
        }
        MiddlewareProxy.sendIntCommand(2250);
    }

    @Override
    public void onForeground() {
        // Outside switch mode a user who is not logged in triggers logoutAccount(false) and the
        // rest of this method is skipped.
        HgtStockInfo hgtstockinfo = MiddlewareProxy.getUserConfig();
        if (getPtxyChangeStyle() == 10000) {//有未登录情况
            boolean hasNormalAccount = MiddlewareProxy.getUserConfig()
                    .hasNormalAccount();
            if (!hasNormalAccount) {// 无普通登录帐号
                exitButton.setVisibility(GONE);
                capitalLayout1.setVisibility(GONE);
                capitalLayout2.setVisibility(GONE);
                accountLayout.setVisibility(GONE);
            } else {// 有普通登录帐号
                exitButton.setVisibility(VISIBLE);
                capitalLayout1.setVisibility(VISIBLE);
                capitalLayout2.setVisibility(VISIBLE);
                accountLayout.setVisibility(VISIBLE);
                //账号列表里面暂时先只放入一个账号
                HgtStockInfo userConfig = MiddlewareProxy.getUserConfig();
                WeituoAccount waccount = userConfig.getWeituoAccount();
                if (null != waccount) {
                    // A stored account is bound under this page's instance id and the session and
                    // enabled flags are set; without one both flags are left as they are.
                    AccountManager.getInstance(getContext()).bindAccount(null, waccount, getInstanceId());
                    userConfig.setSessionFlag(true);
                    userConfig.setEnabledFlag(true);
                }
            }
        } else {
            if (!hgtstockinfo.isLoggedIn()) {//未登录直接退出
                logoutAccount(false);
                return;
            }
        }
        // When tryOpenPage jumps to a stock page the rest of the foreground setup, refresh
        // included, is skipped; TradeTabs.isQsid91 turns this jump off.
        if (!TradeTabs.isQsid91() && tryOpenPage(hgtstockinfo)) {
            return;
        }
        // The button is created on the first return only; later returns show it again.
        if (titleSearchLayout == null) {
            addTitleSearchView();
        } else {
            titleSearchLayout.setVisibility(View.VISIBLE);
        }
        titleSearchIcon
                .setImageResource(ThemeUtils.getDrawableRes(getContext(),
                        R.drawable.hk_refresh_img));

        // requestHangqing accepts work only while this flag is true; onBackground sets it false.
        isDataActive = true;
        applyTheme();
        updateAccountInfo();
        setupClickZones();

        // The daily profit field is blanked before each refresh, so a stale value is not shown
        // while new data loads.
        setColoredTextValue(dailyProfitValueText, "--");
        requestRefresh();

        HgtStockInfo loginuser = MiddlewareProxy.getUserConfig();
        ActionFactory.clearActions();
        int qsInfo = MiddlewareProxy.getSettingsStoreRef().getInt(
                "weituo_login_judge_risk_level", 0);
        // Only when weituo_login_judge_risk_level is 10000 and the user is not yet checked; the
        // handler is kept so onRemove can cancel it.
        if (qsInfo == 10000) {
            // 需要评测风险等级且尚未评测
            if (loginuser != null && !loginuser.isRiskLevelChecked()) {
                riskLevelRequest = new RiskLevelHandler();
                riskLevelRequest.request();
            }
        }

        int nameMode = MiddlewareProxy.getSettingsStoreRef()
                .getInt("weituo_login_username", 0);
        String qsname = new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString()).getValue("qs");
        // Fires only when weituo_login_username is 10000 and the name text still equals the config
        // qs value.
        if (nameMode == 10000 && qsNameText != null
                && qsNameText.getText().toString().equals(qsname)) {
            loginRequest.request();
        }

    }

    /**
     * Runs on every foreground: the account row loses its click listener, the more-account
     * background is clickable, and both zones are hidden while the more-account zone keeps a
     * listener.
     */
    private void setupClickZones() {
        accountLayout.setOnClickListener(null);
        moreAccountBg.setOnClickListener(this);
        imgClickZone.setVisibility(View.GONE);
        moreAccountClickZone.setVisibility(View.GONE);
        moreAccountClickZone.setOnClickListener(this);
    }

    @Override
    public void onRemove() {
        // Unregisters this page, cancels a pending risk request, unregisters the quote client,
        // releases the page keyboard and detaches the title button.
        ClientManager.removeClient(this);
        if (riskLevelRequest != null) {
            riskLevelRequest.cancelRequest();
        }
        if (quoteRequest != null) {
            ClientManager.removeClient(quoteRequest);
        }
        if (keyboard != null) {
            keyboard.release();
        }
        if (titleSearchLayout != null) {
            ViewGroup searchBarParent = (ViewGroup) titleSearchLayout
                    .getParent();
            // The button fields are cleared only when a parent was found, so a button never
            // attached keeps its references.
            if (searchBarParent != null) {
                searchBarParent.removeView(titleSearchLayout);
                titleSearchLayout = null;
                titleSearchIcon = null;
            }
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
    public void parseRuntimeParam(RuntimeParam paramObj) {
        // Handles types 49 and 34 in any mode and 17, 0 and 999 only in switch mode; any other
        // type or a null param does nothing.
        HgtStockInfo hgtstockinfo = MiddlewareProxy.getUserConfig();
        if (paramObj != null && paramObj.getType() == 49) {
            // Only a non-null value is kept for getReloginParam; the value is cast to
            // RuntimeParamData.
            if ((RuntimeParamData) paramObj.getValue() != null) {
                runtimeParam = paramObj;
            }
            // Active option trading sends 3601 directly; mode 10000 logs in with the stored
            // account through sendAccountLogin; otherwise the option dialog opens with jump page
            // 3075.
            if (hgtstockinfo != null && hgtstockinfo.isOptionTrading()) {
                MiddlewareProxy
                        .sendRequestInfo(new TradeRequest(0, 3601));

            } else if (mzGgqqLoginMode == 10000) {
                sendAccountLogin();
            } else {
                showStockOptionReloginDialogInstance(3075);
            }
        } else if (paramObj != null && paramObj.getType() == 34) {
            HgtStockInfo userConfig = MiddlewareProxy.getUserConfig();
            // The first type-34 param only marks the user config initialised; later ones with
            // value 4 run the same rzrq steps as menu page 2647 in onClick.
            if (!userConfig.isInitialized()) {
                userConfig.setInitialized(true);
            } else if (((Integer) paramObj.getValue()).intValue() == 4) {
                if (!hgtstockinfo.isLoggedIn()) {
                    openLoginPage();
                } else if (hgtstockinfo.isRzrqLogin()) {
                    MiddlewareProxy
                            .sendRequestInfo(new TradeRequest(0, 2647));
                } else if (isSkipRzrqLogin()) {
                    MiddlewareProxy
                            .sendRequest(

                                    2602,
                                    1989,
                                    getInstanceId(),
                                    "reqctrl=2020\nctrlcount=1\nctrlid_0=2916\nctrlvalue_0=1");
                } else {
                    // what 1 with obj 3051 goes to messageHandler; onBackground removes such
                    // messages still pending.
                    Message message = new Message();
                    message.obj = 3051;
                    message.what = 1;
                    messageHandler.sendMessage(message);
                }

            }
        } else if (getPtxyChangeStyle() == 10000 && paramObj != null && paramObj.getType() == 17) {
            loginStatus = (Integer) paramObj.getValue();
        } else if (getPtxyChangeStyle() == 10000 && paramObj != null && paramObj.getType() == 0) {
            // A logged-out user loses the pending stock, so tryOpenPage cannot reopen it, and the
            // login page opens.
            if (!hgtstockinfo.isLoggedIn()) {
                //退出登录重新进入界面，去掉默认行情
                hgtstockinfo.setStockInfo(null);
                openLoginPage();
                return;
            }
        } else if (getPtxyChangeStyle() == 10000 && paramObj != null && paramObj.getType() == 999) {
            if (!hgtstockinfo.isLoggedIn()) {
                //退出登录重新进入界面，去掉默认行情
                hgtstockinfo.setStockInfo(null);
                openLoginPage();
            }
            // Type 999 hides the account panels and clears the stored account even when the user
            // is still logged in.
            exitButton.setVisibility(View.GONE);
            capitalLayout1.setVisibility(View.GONE);
            capitalLayout2.setVisibility(View.GONE);
            accountLayout.setVisibility(View.GONE);
            HgtStockInfo userConfig = MiddlewareProxy.getUserConfig();
            userConfig.setWeituoAccount(null);
            userConfig.setEnabledFlag(false);
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The system title is always hidden; switch mode adds a two-tab middle view with the first
        // tab selected, and clicks on the second go to OpenAccountClickListener.
        TitleStruct localTitleStruct = new TitleStruct();
        localTitleStruct.setShowTitle(false);
        if (getPtxyChangeStyle() == 10000) {
            Context context = HexinApplication.getInstance();
            LayoutInflater inflator = LayoutInflater.from(context);
            View tabView = inflator.inflate(
                    R.layout.view_weituo_login_menu, null);
            TextView ptjyTv = (TextView) tabView.findViewById(R.id.tab_ptjy);
            TextView rzrqTv = (TextView) tabView.findViewById(R.id.tab_rzrq);
            rzrqTv.setOnClickListener(new OpenAccountClickListener(this));
            switchLoginTab(ptjyTv, rzrqTv, 0);
            localTitleStruct.setMiddleView(tabView);
        }
        return localTitleStruct;
    }

    private void switchLoginTab(TextView ptjyTv, TextView rzrqTv, int tabIndex) {
        // Index 0 selects the left tab and 1 the right; any other index leaves both tabs as they
        // are.
        switch (tabIndex) {
            case 0:
                rzrqTv.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.stock_price_prewarning_unselected_color));
                rzrqTv.setBackgroundResource(R.drawable.stock_warning_menu_right_normal);
                ptjyTv.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.stock_price_prewarning_color));
                ptjyTv.setBackgroundResource(R.drawable.stock_warning_menu_left_selected);
                break;
            case 1:
                rzrqTv.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.stock_price_prewarning_color));
                rzrqTv.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);
                ptjyTv.setTextColor(ThemeUtils.getColor(HexinApplication.getInstance(), R.color.stock_price_prewarning_unselected_color));
                ptjyTv.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
                break;
        }
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void updateStockListView(ArrayList<HoldingItem> hgholdings) {
    }

    @Override
    public boolean isNeedUpdateStockListView() {
        return false;
    }

    /**
     * 界面数据更新.
     *
     * @param data 用于更新界面的数据.
     */
    @Override
    public void updateCaptialView(Hashtable<Integer, String> data) {
        // Posts the table with ClearAnimationTask, so the update runs on the view's message queue.
        post(new ClearAnimationTask(this, data));
    }

    /**
     * 请求后台数据.
     *
     * @param content 请求的内容.
     */
    @Override
    public void requestHangqing(String content) {
        // Ignored while the page is in the background or for a null or empty code; one
        // QuoteRequest is reused and its stockCode replaced on each call.
        if (isDataActive && content != null && !"".equals(content)) {
            if (quoteRequest == null) {
                quoteRequest = new QuoteRequest(this);
            }
            quoteRequest.stockCode = content;
            quoteRequest.request();
        }
    }

    /**
     * 是否能够刷新.
     *
     * @param now 现在的时间
     * @param last 上一次请求的时间.
     * @return 上次请求时间间隔如果超过3s，则返回true，否则返回false
     */
    public boolean isCanRequest(long now, long last) {
        // No prior request (last 0 or less) always passes; otherwise the gap must exceed 3000 ms.
        // With last 10000, now 13000 gives false and now 13001 true.
        boolean b = true;
        if (last <= 0) {
            b = true;
        } else if (now - last > 3 * 1000) {
            b = true;
        } else {
            b = false;
        }
        return b;
    }

    @Override
    public void onClick(View v) {
        // In switch mode without a normal account every click, title refresh and exit included,
        // only shows a tip whose OK goes to LogoutClickListener.
        if (getPtxyChangeStyle() == 10000) {//有未登录情况
            boolean hasPtjyCount = MiddlewareProxy.getUserConfig().hasNormalAccount();
            if (!hasPtjyCount) {
                Dialog dialog = DialogFactory.createTipDialog(
                        getContext(), "系统信息",
                        "请先登录普通交易帐号！", "确定");
                View ok_btn = dialog.findViewById(R.id.ok_btn);
                ok_btn.setOnClickListener(
                        new LogoutClickListener(this, dialog));
                dialog.show();
                return;
            }
        }
        // Menu rows carry their MenuEntry; other views are matched by identity or id further down.
        if (v instanceof ListMenuItem) {
            // Base request that several branches retarget, adding the tapped page id as a type-5
            // param.
            TradeRequest req = new TradeRequest(0, 2602);
            ListMenuItem itemView = (ListMenuItem) v;
            MenuEntry menuEntry = itemView.getItemModel();
            int pageId = menuEntry.pageId;//功能id

            int yzzz = MiddlewareProxy.getSettingsStoreRef().getInt(
                    "is_yzzz_sign_agreement", 0);

            // 判断是否是新功能
            if (pageId == 3330 && showHkstockNew) {
                // 获得SharedPreferences
                SharedPreferences sp = getContext().getSharedPreferences(
                        "_sp_hkstock", Context.MODE_PRIVATE);
                // commit writes synchronously, so the new icon stays hidden after a restart; the
                // field is set false too, so later taps skip this block.
                SharedPreferences.Editor editor = sp.edit();
                // "是否启用新建图标"：否
                editor.putBoolean("show_hkstock_new", false);
                editor.commit();
                // 隐藏新建图标
                View v_new = itemView.findViewById(R.id.ic_new);
                if (v_new != null) {
                    v_new.setVisibility(View.GONE);
                }
                showHkstockNew = false;
            }

            // These ids and the groups below open a shared target with the tapped id as a type-5
            // param; tapping 2644, for example, sends the 2602 request retargeted to 2642 and
            // carrying 2644.
            if (pageId == 2642 || pageId == 2643 || pageId == 2644
                    || pageId == 2645 || pageId == 2668 || pageId == 10000) {
                RequestParam param = new RequestParam(5, pageId);
                req.setTargetId(2642);
                req.addParam(param);
                MiddlewareProxy.sendRequestInfo(req);
            } else if (pageId == 2647) {
                // Same steps as parseRuntimeParam's value-4 case: login page, direct request,
                // skipped relogin, or the relogin dialog message.
                HgtStockInfo loginuser = MiddlewareProxy.getUserConfig();
                if (!loginuser.isLoggedIn()) {
                    openLoginPage();
                } else if (loginuser.isRzrqLogin()) {
                    MiddlewareProxy
                            .sendRequestInfo(new TradeRequest(0, 2647));
                } else if (isSkipRzrqLogin()) {
                    MiddlewareProxy
                            .sendRequest(
                                    2602,
                                    1989,
                                    getInstanceId(),
                                    "reqctrl=2020\nctrlcount=1\nctrlid_0=2916\nctrlvalue_0=1");
                } else {
                    Message message = new Message();
                    message.obj = 3051;
                    message.what = 1;
                    messageHandler.sendMessage(message);
                }
            } else if (pageId == 3010) {
                // 计划理财校验
                int has_jhlc_competence_judge = MiddlewareProxy
                        .getSettingsStoreRef().getInt(
                                "is_jhlc_competence_judge", 0);
                // With is_jhlc_competence_judge 10000 the page opens, preceded by the fund company
                // query when need_to_querry_fund_company is 10000; otherwise only request 20236 to
                // 2983 is sent.
                if (has_jhlc_competence_judge == 10000) {
                    // 判断是否需要请求基金公司信息
                    int needs_to_request_fund_company = MiddlewareProxy
                            .getSettingsStoreRef().getInt(
                                    "need_to_querry_fund_company", 0);
                    if (needs_to_request_fund_company == 10000) {
                        MiddlewareProxy
                                .sendRequest(2604, fundCompanyRequestId,
                                        getInstanceId(), "");
                    }
                    req = new TradeRequest(0, pageId);
                    MiddlewareProxy.sendRequestInfo(req);
                } else {
                    MiddlewareProxy.sendRequest(2983, 20236, getInstanceId(),
                            "");
                }
            } else if (pageId == 3058 || pageId == 3056) {
                req.setTargetId(3063);
                RequestParam param1 = new RequestParam(5, pageId);
                req.addParam(param1);
                MiddlewareProxy.sendRequestInfo(req);

            } else if (pageId == 2987) {
                navigateToPage(pageId);
            } else if (pageId == 3457) {
                // 基金管理费请求数据
                int needQuerryFundCode = MiddlewareProxy.getSettingsStoreRef()
                        .getInt("jjphyw_cxjjxx", 0);
                // jjphyw_cxjjxx decides only the 21793 query; the page request is always sent.
                if (needQuerryFundCode == 10000) {
                    MiddlewareProxy.sendRequest(2604, 21793,
                            getInstanceId(), "");
                }
                req.setTargetId(pageId);
                MiddlewareProxy.sendRequestInfo(req);
            } else if (pageId == 3075) {
                // Same option login steps as parseRuntimeParam type 49, except that a logged-out
                // user goes to the login page and the dialog is reached through messageHandler.
                HgtStockInfo loginuser = MiddlewareProxy.getUserConfig();
                if (!loginuser.isLoggedIn()) {
                    openLoginPage();
                } else if (loginuser.isOptionTrading()) {
                    MiddlewareProxy
                            .sendRequestInfo(new TradeRequest(0, 3601));
                } else if (mzGgqqLoginMode == 10000) {
                    sendAccountLogin();
                } else {
                    Message message = Message.obtain();
                    message.obj = 3075;
                    message.what = SHOW_STOCK_OPTION_RELOGIN_DIALOG;
                    messageHandler.sendMessage(message);
                }
            } else if (pageId == 3641) {
                requestWithFlag("otc_for_kcbp", 3641, 22283);
            } else if (yzzz == 10000 && pageId == 2621) {
                MiddlewareProxy.sendRequest(2621, 22421, getInstanceId(), "");
            } else if (pageId == 3052) {
                RequestParam param1 = new RequestParam(5, pageId);
                req.addParam(param1);
                req.setTargetId(3040);
                MiddlewareProxy.sendRequestInfo(req);
            } else if (pageId == 65001) {
                showExitDialog();
            } else if (pageId == 3200 || pageId == 3068) {// 开放式基金的处理
                int isKfsjjCompetenceJudge = MiddlewareProxy
                        .getSettingsStoreRef().getInt(
                                "is_kfsjj_competence_judge", 0);
                // With the competence setting off only the 2037 query is sent and the page is not
                // opened here.
                if (isKfsjjCompetenceJudge == 10000) {
                    RequestParam param1 = new RequestParam(5, pageId);
                    req.addParam(param1);
                    req.setTargetId(3200);
                    MiddlewareProxy.sendRequestInfo(req);
                } else {
                    kfsjjPageId = 3200;
                    MiddlewareProxy.sendRequest(2604,
                            kfsjjRequestId, getInstanceId(), "");
                }

            } else if (pageId == 3006 || pageId == 3008 || pageId == 3074) {
                RequestParam param1 = new RequestParam(5, pageId);
                req.addParam(param1);
                req.setTargetId(3005);
                MiddlewareProxy.sendRequestInfo(req);
            } else if (pageId == 3900 || pageId == 3903 || pageId == 3904 || pageId == 3905
                    || pageId == 3906 || pageId == 3907 || pageId == 3908 || pageId == 3909) {
                RequestParam param1 = new RequestParam(5, pageId);
                req.addParam(param1);
                req.setTargetId(3900);
                MiddlewareProxy.sendRequestInfo(req);
            } else if (pageId == 3812 || pageId == 3813 || pageId == 3814
                    || pageId == 3815 || pageId == 4654) {
                RequestParam param1 = new RequestParam(5, pageId);
                req.addParam(param1);
                req.setTargetId(pageId);
                MiddlewareProxy.sendRequestInfo(req);
            } else if (pageId == 400) {
                showMsgDialog("暂未开放此功能，敬请期待");
            } else {
                // Any id not matched above opens as a plain TradeRequest.
                MiddlewareProxy.sendRequestInfo(new TradeRequest(0, pageId));
            }
        } else {
            Request request = null;
            // The icon spins at once, but a click within 3 s of the last request stops it again
            // without refreshing; lastRequestTime is shared with pull-to-refresh, so each source
            // throttles the other.
            if (v == titleSearchLayout) {
                titleSearchIcon.clearAnimation();
                if (AnimationSwitch.isEnabled()) {
                    titleSearchIcon.startAnimation(refreshAnimation);
                }
                if (isCanRequest(System.currentTimeMillis(), lastRequestTime)) {
                    requestRefresh();
                    lastRequestTime = System.currentTimeMillis();
                } else {
                    if (titleSearchIcon != null) {
                        titleSearchIcon.clearAnimation();
                    }
                }
            } else if (v == exitButton) {
                showExitDialog();
            } else {
                switch (v.getId()) {
                    case R.id.more_account_bg:
                        request = new TradeRequest(0, 2012);
                        request.setParam(new RuntimeParam(
                                0, Integer
                                .valueOf(-1)));
                        MiddlewareProxy.sendRequestInfo(request);

                        break;
                    case R.id.yingkui_tips:
                        showAlertDialog(getResources().getString(
                                R.string.notice),
                                getResources()
                                        .getString(
                                                R.string.weituo_firstpage_yingkui_tips));

                        break;
                    case R.id.menu_buy:
                        // The shortcut requests come from ActionFactory; only a non-null result is
                        // sent below, and unmatched ids send nothing.
                        request = ActionFactory.createAction(2682);
                        break;
                    case R.id.menu_sale:
                        request = ActionFactory.createAction(2604);
                        break;
                    case R.id.menu_withdrawal:
                        request = ActionFactory.createAction(2683);
                        break;
                    case R.id.menu_holdings:
                        request = ActionFactory.createAction(2605);
                        break;
                    case R.id.menu_search:
                        request = ActionFactory.createAction(2698);
                        break;
                    default:
                        break;
                }
                if (request != null) {
                    MiddlewareProxy.sendRequestInfo(request);
                }
            }

        }

    }

    /**
     * A null dialog is skipped, and a failure to show is logged rather than thrown.
     */
    private void showAlertDialog(String title, String message) {
        String btnOkText = getResources().getString(R.string.button_ok);
        Dialog alertDialog = DialogFactory.createTipDialog(getContext(), title,
                message, btnOkText);
        if (alertDialog != null) {
            View btnOk = alertDialog.findViewById(R.id.ok_btn);
            btnOk.setOnClickListener(new CancelDialogListener(this,
                    alertDialog));
            try {
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showMsgDialog(String message) {
        new AlertDialog.Builder(getContext()).setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", new AlertPositiveListener(this))
                .create().show();
    }

    /**
     * 消息回调.
     */
    @Override
    public void receive(DataPacket obj) {
        // NoticeMessage ids select a posted task or handler message, BinaryNetMessage goes to
        // messageHandler, and any other packet type is ignored.
        int msgType = 0;
        if (obj instanceof NoticeMessage) {
            NoticeMessage nm = (NoticeMessage) obj;
            msgType = nm.getId();
            // Title and content are stored before any filtering, so tasks read them through
            // getAlertTitle and getAlertMessage even for ignored ids.
            noticeInfo = nm.getTitle();
            agreementCode = nm.getContent();
            if (getPtxyChangeStyle() == 10000 && msgType == 3046) {//普通交易重登不提示
                return;
            }
            if (msgType == 3044) {// 普通交易登录成功
                MiddlewareProxy.getUserConfig()
                        .setRzrqLogin(true);

                WeituoAccount weituoAccount = WeituoAccountManager.getInstance(getContext())
                        .getCurrentAccount();
                // Empty without a current account, so the per-account key then equals the plain
                // key.
                String accountKey = "";
                if (weituoAccount != null) {
                    accountKey = weituoAccount.accountId;
                }
                /**
                 * 成功登录后。就需要存储登录过的账号
                 */
                if (isSaveAccountChecked) {
                    // Nothing is saved unless the dialog recorded an account; with account
                    // matching on, both the per-account key, such as rzrq_relogin_accountA1 for id
                    // A1, and the plain key are written.
                    if (reloginAccount != null) {
                        if (isRzrqAccountMatch) {
                            SpUtil.putString(getContext(),
                                    "_sp_save_rzrq_relogin_account",
                                    "rzrq_relogin_account"
                                            + accountKey, reloginAccount);
                        }
                        SpUtil.putString(getContext(),
                                "_sp_save_rzrq_relogin_account",
                                "rzrq_relogin_account", reloginAccount);
                    }
                } else {
                    // An unchecked box removes both keys, so the next dialog opens without a saved
                    // account.
                    if (isRzrqAccountMatch) {
                        SpUtil.remove(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account" + accountKey);
                    }
                    SpUtil.remove(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
                }

                // Posted after the preference writes or removals above.
                post(new LoginSuccessTask(this));
            } else if (msgType == 3058
                    || msgType == 3049) {
                post(new ReloginNoticeTask(this));

            } else if (msgType == 36807) {
                post(new AccountShowTask(this));
            } else if (msgType == 3073 || msgType == 3074) {// 密码更改
                post(new StatusNoticeTask(this, msgType));
            } else if (msgType == 3100) {
                post(new CapitalRefreshTask(this));
            } else if (msgType == 3121) {
                post(new ReloginTask(this));
            } else if (msgType == 3080) {
                // 3080 opens the margin dialog through messageHandler with type 3052, which hides
                // the account row.
                Message popUpNotice = new Message();
                popUpNotice.what = SHOW_POP_UP_NOTICE;
                popUpNotice.obj = RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT;
                messageHandler.sendMessage(popUpNotice);
            } else if (msgType == 4100) {
                // 验证是否已签署协议，若无则弹出协议签署提醒弹出框
                verifyYzzzAgreement(agreementCode);
            } else {
                // Every other notice id shows a generic message dialog through MessageDialogTask.
                post(new MessageDialogTask(this));
            }

        } else if (obj instanceof BinaryNetMessage) {
            // Binary pushes are queued as HANDLE_RESOURCE_REQUEST with the packet as obj.
            Message message = new Message();
            message.what = HANDLE_RESOURCE_REQUEST;
            message.obj = obj;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * 不关心返回消息.
     */
    @Override
    public void request() {
    }

    private void requestWithFlag(String tabPanelName, int pageId, int requestId) {
        // The setting named by tabPanelName decides only the 2601 pre-request; the page request
        // always follows, so otc_for_kcbp 10000 sends 22283 and then opens 3641.
        int accountMode = MiddlewareProxy.getSettingsStoreRef().getInt(
                tabPanelName, 0);
        if (accountMode == 10000) {
            MiddlewareProxy.sendRequest(2601, requestId, getInstanceId(), "");
        }
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, pageId));
    }

    private void navigateToPage(final int pageId) {
        // Same pattern with has_to_hbjj_request, using sendRequestFlags for the pre-request.
        int sp_to_recommended = MiddlewareProxy.getSettingsStoreRef().getInt(
                "has_to_hbjj_request", 0);
        if (sp_to_recommended == 10000) {
            MiddlewareProxy.sendRequestFlags(2604, hbjjRequestId,
                    getInstanceId(), "", true, false);
        }
        MiddlewareProxy.sendRequestInfo(new TradeRequest(0, pageId));
    }

    /**
     * 是否跳过融资融券重登.
     *
     * @return true 跳过重登, false 不跳过.
     */
    public boolean isSkipRzrqLogin() {
        int iRet = MiddlewareProxy.getSettingsStoreRef().getInt(
                "skip_rzrq_khjy", 0);
        // Unlike most switches here, any non-zero skip_rzrq_khjy value counts, not only 10000.
        return iRet != 0;
    }

    public int getInstanceId() {
        // Falls back to -1 when ClientManager has no id for this page; the exception is only
        // logged, so requests then carry -1.
        int id = -1;
        try {
            id = ClientManager.getInstanceId(this);
        } catch (InstanceException ex) {
            ex.printStackTrace();
        }
        return id;
    }

    private void openLoginPage() {
        TradeRequest req = new TradeRequest(0, 2602);
        // The request is sent with login checking turned off.
        req.setCheckLogin(false);
        MiddlewareProxy.sendRequestInfo(req);
    }

    /**
     * A dialog already on screen is left alone, so repeated notices do not stack dialogs;
     * otherwise a new one replaces the reloginDialog field.
     */
    private void showReloginDialogInstance(int dialogType) {
        // 如果dialog实例为空或者当前dialog没有在显示.
        if (reloginDialog == null || !reloginDialog.isShowing()) {
            View content = LayoutInflater.from(
                    getContext()).inflate(
                    R.layout.component_weituo_rzrq_relogin_confirmdialog, null);
            dialogAccountLayout = (LinearLayout) content
                    .findViewById(R.id.account_layout);

            reloginDialog = DialogFactory.createDialog(getContext(), "信用账号登录",
                    content, "取消", "确定");
            saveAccountCheckBox = (CheckBox) content
                    .findViewById(R.id.save_account_cb);
            saveAccountCheckBox.setOnCheckedChangeListener(this);

            EditText account = (EditText) content.findViewById(R.id.account_et);
            new EditTextLimiter(account, 7);
            EditText password = (EditText) content.findViewById(R.id.tranction_password_et);
            new EditTextLimiter(password, 7);
            // With password_input_char 10000 the password takes the plain text input class and
            // stays masked by the transformation method.
            if (MiddlewareProxy.getSettingsStoreRef().getInt(
                    "password_input_char", 0) == 10000) {
                password.setInputType(InputType.TYPE_CLASS_TEXT);
                password.setTransformationMethod(PasswordTransformationMethod
                        .getInstance());
            }
            final int style = MiddlewareProxy.getSettingsStoreRef().getInt("is_rzrq_login_style", 0);
            // Style 10000 sends no show or hide message; other styles hide the account row for
            // type 3052 and show it for any other type through messageHandler.
            if (style != 10000) {
                if (RZRQ_RELOGIN_DIALOG_WITHOUT_ACCOUNT == dialogType) {
                    messageHandler.sendEmptyMessage(HIDE_RELOGIN_DIALOG_ACCOUNT);
                } else {
                    messageHandler.sendEmptyMessage(SHOW_RELOGIN_DIALOG_ACCOUNT);
                }
            }
            // The OK listener gets the dialog type, both fields and the style read above.
            reloginDialog.findViewById(R.id.ok_btn).setOnClickListener(
                    new LoginClickListener(this, dialogType,
                            password, account, style));
            reloginDialog.findViewById(R.id.cancel_btn)
                    .setOnClickListener(
                            new DialogCloseListener(this));
            reloginDialog.show();
            reloginDialog
                    .setOnDismissListener(new DialogDismissListener4(this));
            // Runs after show with the same two fields and limits.
            setupKeyboard(reloginDialog, new EditText[]{account, password}, new int[]{7, 7});
            // Style 0 prefills from the per-account key when account matching is on, else the
            // plain key; a saved account goes to FillAccountTask, otherwise FocusSwitchTask runs.
            // Styles other than 0 and 10000 prefill nothing.
            if (style == 0) {
                String accountBuffer;
                if (isRzrqAccountMatch) {
                    WeituoAccount currentWeituoAccount = WeituoAccountManager.getInstance(getContext()).getCurrentAccount();
                    accountBuffer = SpUtil.getString(getContext(), "_sp_save_rzrq_relogin_account",
                            "rzrq_relogin_account" + (currentWeituoAccount != null ? currentWeituoAccount.accountId : ""));
                } else {
                    accountBuffer = SpUtil.getString(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
                }
                if (accountBuffer != null && !"".equals(accountBuffer)) {
                    post(new FillAccountTask(this, account, accountBuffer, password));
                } else {// 没有保存过账号.
                    post(new FocusSwitchTask(this, account, password));
                }
            } else if (style == 10000) {
                // Style 10000 always uses the plain key; with a saved value the account field is
                // locked and shown masked.
                String accountBuffer = SpUtil.getString(getContext(), "_sp_save_rzrq_relogin_account", "rzrq_relogin_account");
                if (accountBuffer != null && !"".equals(accountBuffer)) {
                    account.setEnabled(false);
                    // Masks everything but the first three characters and the text from index 8
                    // on; a shorter saved account keeps only what lies before those indexes. For
                    // example "1234567890" becomes "123*****90".
                    account.setText(accountBuffer.substring(0, Math.min(3, accountBuffer.length())) + "*****"
                            + accountBuffer.substring(Math.min(8, accountBuffer.length())));
                    TextView passwordText = (TextView) content.findViewById(R.id.tranction_password_tv);
                    passwordText.setText("信用密码：");
                    post(new FocusHideTask(this, password));
                }
            }
        }
    }

    /**
     * 创建期权登录对话框.
     *
     * @param context
     * @return
     */
    private Dialog createStockOptionDialog(Context context) {
        // Returns null for a null context; otherwise a JiaoYiDialog-styled dialog with theme
        // colours on the title, divider, hints and both buttons.
        Dialog dialog = null;
        if (context != null) {
            dialog = new Dialog(context, R.style.JiaoYiDialog);

            View content = LayoutInflater
                    .from(context)
                    .inflate(
                            R.layout.component_weituo_stock_option_relogin_confirmdialog,
                            null);
            content.setBackgroundColor(ThemeUtils.getColor(context,
                    R.color.global_bg));
            TextView contentTitle = (TextView) content
                    .findViewById(R.id.dialog_title);
            contentTitle.setTextColor(ThemeUtils.getColor(context,
                    R.color.text_dark_color));

            View divider = content.findViewById(R.id.bottom_line);
            divider.setBackgroundColor(ThemeUtils.getColor(context,
                    R.color.new_blue));

            EditText accountText = (EditText) content
                    .findViewById(R.id.tranction_account_et);
            accountText.setHintTextColor(ThemeUtils.getColor(getContext(),
                    R.color.text_light_color));// 设置hint颜色
            EditText pwdText = (EditText) content
                    .findViewById(R.id.tranction_password_et);
            pwdText.setHintTextColor(ThemeUtils.getColor(getContext(),
                    R.color.text_light_color));// 设置hint颜色

            Button btnOk = (Button) content.findViewById(R.id.ok_btn);
            btnOk.setBackgroundResource(ThemeUtils.getDrawableRes(context,
                    R.drawable.jiaoyi_dialog_btn_bg));
            btnOk.setTextColor(ThemeUtils.getColor(context, R.color.new_blue));

            Button btnCancle = (Button) content.findViewById(R.id.cancel_btn);
            btnCancle.setBackgroundResource(ThemeUtils.getDrawableRes(context,
                    R.drawable.jiaoyi_dialog_btn_bg));
            btnCancle.setTextColor(ThemeUtils.getColor(context,
                    R.color.text_light_color));

            View vline = content.findViewById(R.id.vline1);
            vline.setBackgroundColor(ThemeUtils.getColor(context,
                    R.color.new_blue));

            dialog.setContentView(content);
        }
        return dialog;
    }

    /**
     * 期权重登dialog.
     *
     * @param jumpPageId
     */
    private void showStockOptionReloginDialogInstance(int jumpPageId) {
        // Unlike the margin dialog, no check for an already showing dialog is made; each call
        // builds a new one.
        Dialog dialog = createStockOptionDialog(getContext());
        EditText account = (EditText) dialog
                .findViewById(R.id.tranction_account_et);
        new EditTextLimiter(account, 7);
        EditText password = (EditText) dialog
                .findViewById(R.id.tranction_password_et);
        new EditTextLimiter(password, 7);

        Button btnOk = (Button) dialog.findViewById(R.id.ok_btn);
        Button btnCancel = (Button) dialog.findViewById(R.id.cancel_btn);

        btnOk.setOnClickListener(new ConfirmLoginListener(
                this, account, password, dialog));
        btnCancel.setOnClickListener(new CancelDialogListener(
                this, dialog));
        dialog.setOnDismissListener(new DismissStateListener(this));
        dialog.show();
        setupKeyboard(dialog, new EditText[]{account, password}, new int[]{7, 7});
        // The saved option account comes from its own preference file; when present FillFocusTask
        // fills it, otherwise both fields start empty.
        String accountText = SpUtil.getString(getContext(), "_sp_save_stock_option_relogin_account", "stock_option_relogin_account");
        if (accountText != null && !"".equals(accountText)) {
            post(new FillFocusTask(this, account, accountText,
                    password));
        }
    }

    /**
     * 发送期权请求.
     */
    private void sendAccountLogin() {
        AccountManager accountManager = AccountManager.getInstance(getContext());
        StringBuffer sb = new StringBuffer();
        String accountCode = accountManager.getAccountCode();
        String accountSecret = accountManager.getAccountSecret();
        // Sends only when both the stored code and secret are non-empty; otherwise nothing is sent
        // and optionAccount keeps its old value.
        if (accountCode != null && !"".equals(accountCode)
                && accountSecret != null && !"".equals(accountSecret)) {
            StringBuffer account = new StringBuffer(accountCode);
            // The login account is the stored code with "88" appended, so "123456" becomes
            // "12345688", and it is kept in optionAccount.
            account.append("88");
            optionAccount = account.toString();
            // Body: ctrlcount=2, then ctrlid_0=34305 with the account and ctrlid_1=34306 with the
            // secret, one pair per newline-separated line.
            sb.append("ctrlcount=2\nctrlid_0=34305\nctrlvalue_0=").append(account.toString())
                    .append("\nctrlid_1=34306\nctrlvalue_1=").append(accountSecret);
            MiddlewareProxy.sendRequest(3600, 22000, getInstanceId(),
                    sb.toString());
        }
    }

    /**
     * 验证是否已签署协议
     *
     * @param yzzzAgreement 协议持久化标志
     */
    public void verifyYzzzAgreement(String yzzzAgreement) {
        // Null or empty input does nothing.
        if (yzzzAgreement != null && !"".equals(yzzzAgreement)) {
            //从右数第15位为协议签署标志 1为已签署
            char[] yzzzAgreementArr = Integer.toBinaryString(
                    Integer.parseInt(yzzzAgreement)).toCharArray();
            // The 15th binary digit from the right must be 1: 16384 is 100000000000000, 15 digits
            // with index 0 set, so it counts as signed; 16383 has only 14 digits and counts as not
            // signed.
            if (yzzzAgreementArr.length > 14
                    && yzzzAgreementArr[yzzzAgreementArr.length - 15] == '1') {
                //如果已经签署，则直接进行请求
                post(new RequestTask2(this));
            } else {
                //如果未签署，则需要提示用户签署协议
                post(new SignAgreementDialog(this));
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the checkbox so receive can decide on a 3044 notice whether to save or remove
        // the relogin account.
        if (isChecked == true) {
            // 被选中
            isSaveAccountChecked = true;
        } else {
            // 未被选中
            isSaveAccountChecked = false;
        }
    }

    /**
     * 下拉刷新回调方法
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Throttled like the title button, and onRefreshComplete closes the pull indicator even
        // when the refresh was skipped.
        if (isCanRequest(System.currentTimeMillis(), lastRequestTime)) {
            requestRefresh();
            lastRequestTime = System.currentTimeMillis();
        }
        onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    public void onRefreshComplete() {
        // RefreshCompleteTask runs 3000 ms after the pull.
        postDelayed(new RefreshCompleteTask(this), 3000);
    }

    /**
     * 获取切换方式
     *
     * @return 切换方式
     */
    public int getPtxyChangeStyle() {
        // Read on each call rather than cached, so a settings change takes effect at the next
        // check; 10000 turns switch mode on across this page.
        int style = MiddlewareProxy.getSettingsStoreRef().getInt(
                "wt_login_is_xy_pt_change", 0);
        return style;
    }

    /**
     * 显示extend_return推送内容
     */
    private void showExtendReturnDialogMessage(BinaryNetMessage netMessage) {
        // Decodes the payload as GBK and expects {"extend_return":{"retmsg":...,"ksbs":...}}; a
        // missing key ends in JSONException and no dialog.
        byte[] buffer = netMessage.getData();
        try {
            String extendReturn = new String(buffer, "GBK");
            String content = null;
            String ksbs = null;
            try {
                JSONObject jsonObject = new JSONObject(extendReturn);
                JSONObject extendEvent = jsonObject.getJSONObject("extend_return");
                content = extendEvent.getString("retmsg");
                ksbs = extendEvent.getString("ksbs");
            } catch (JSONException e1) {
                e1.printStackTrace();
                return;
            }
            // An empty ksbs shows nothing; a non-empty one is handed with the dialog to
            // ProtocolClickListener for the OK button.
            if (ksbs == null || ksbs.length() < 1) {
                return;
            }
            Dialog ad = DialogFactory.createTipDialog(
                    getContext(), "提示", content, "确定");
            View ok_btn = ad.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(
                    new ProtocolClickListener(this, ksbs,
                            ad));
            ad.show();

        } catch (Exception e) {
            // Encoding and dialog failures are only logged.
            e.printStackTrace();
            return;
        }
    }

    private void showCtrlDataNotice(CtrlDataMessage message) {
        if (message != null) {
            post(new QsTextUpdateTask(this, message));
        }
    }

    private int measureKeyboardOffset(View component) {
        Rect rect = new Rect();
        component.getGlobalVisibleRect(rect);
        int[] locations = new int[2];
        component.getLocationOnScreen(locations);
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // Example: screen height 1920, visible bottom 1200 and screen top 600 give subHeight 120;
        // with key_height 100 the result is 500 - 120 = 380, and it turns negative once subHeight
        // exceeds five key heights.
        int subHeight = screenHeight - rect.bottom - locations[1];
        int distance = getResources()
                .getDimensionPixelSize(R.dimen.key_height) * 5 - subHeight;
        return distance;
    }

    /**
     * 为对话框中的输入框配置键盘
     *
     * @param dialog
     * @param views
     * @param maxChars
     */
    private void setupKeyboard(Dialog dialog, EditText[] views, int[] maxChars) {
        // Each dialog gets a fresh helper that replaces dialogKeyboard, inputState is reset, and
        // WindowOffsetCallback becomes its listener for this dialog.
        dialogKeyboard = null;
        dialogKeyboard = new KeyboardHelper(getContext());
        dialogKeyboard.setKeyboardListener((KeyboardListener) null);
        inputState = 0;
        dialogKeyboard
                .setKeyboardListener(new WindowOffsetCallback(this, dialog));
        // views and maxChars are read by the same index, so maxChars must be at least as long as
        // views.
        for (int i = 0; i < views.length; i++) {
            // The focus listener is read before and after the field is registered with the helper,
            // and ChainedFocusListener, given both, becomes the view's listener.
            OnFocusChangeListener oldListener = ((View) views[i])
                    .getOnFocusChangeListener();
            EditTextLimiter limiter = new EditTextLimiter(views[i], maxChars[i]);
            dialogKeyboard.addEditText(limiter);
            OnFocusChangeListener kListener = ((View) views[i])
                    .getOnFocusChangeListener();
            ((View) views[i])
                    .setOnFocusChangeListener(new ChainedFocusListener(this,
                            kListener, oldListener));
        }

    }

    /**
     * 有待打开的股票信息时跳转到对应页面
     *
     * @param hgtstockinfo
     * @return 是否已跳转
     */
    private boolean tryOpenPage(HgtStockInfo hgtstockinfo) {
        // Only a valid pending stock code causes a jump: to the 3300 pages when 3300 is in the
        // configured menu ids, else to the trade frame for a stock page's trade.
        if (hgtstockinfo != null && hgtstockinfo.getStockInfo() != null) {
            StockInfo si = hgtstockinfo.getStockInfo();
            if (TextUtil.isStockValid(si)) {
                // Type 2 clears the stored stock before opening, so it opens once; other types
                // keep it, and the next onForeground that passes the checks opens it again.
                if (MiddlewareProxy.isCodeInQsList(3300, R.array.weituo_host_item_pageids)) {
                    if (hgtstockinfo.getPageType() == 2) {
                        //清除记录
                        hgtstockinfo.setStockInfo(null);
                    }
                    openPageWithData(hgtstockinfo.getPageType(), si);
                    return true;
                }
                // A trade started on a stock page before the login: its tab of the trade frame
                // (buy, sell or cancel) opens with the stock, once.
                if (si instanceof ButtonData) {
                    hgtstockinfo.setStockInfo(null);
                    TradeRequest req = new TradeRequest(0, ActionFactory.getTradeFrameId());
                    req.setParam(new RequestParam(21, si));
                    MiddlewareProxy.sendRequestInfo(req);
                    return true;
                }
            }
        }
        return false;

    }

    /**
     * 按页面类型打开页面并传入股票信息
     *
     * @param type
     * @param si
     */
    private void openPageWithData(int type, StockInfo si) {
        // Type 2 opens even without a stock; other types need a stock whose name and code are not
        // empty.
        if (type == 2 || (si != null && !"".equals(si.name) && !"".equals(si.code))) {
            Request req = null;
            // Type map: 0 gives 3301, 1 gives 3302, 2 gives 3303 when zxqygz_firstpage_id lists it
            // or else a PageRequest to the default page with 2683, and any other type 3300.
            int pageId = 3300;
            if (type == 0) {
                pageId = 3301;
            } else if (type == 1) {
                pageId = 3302;
            } else if (type == 2) {
                if (MiddlewareProxy.isCodeInQsList(3303, R.array.zxqygz_firstpage_id)) {
                    pageId = 3303;
                } else {
                    req = new PageRequest(0, ActionFactory.getDefaultPageId(), 2683);
                }
            }

            if (req == null) {
                req = new TradeRequest(1, pageId);
            }
            // Every path attaches the stock as a type-12 runtime param.
            req.setParam(new RuntimeParam(
                    12, si));
            MiddlewareProxy.sendRequestInfo(req);
            // The view manager is refreshed only when an instance exists.
            if (WeituoViewManager.getInstance() != null) {
                WeituoViewManager.getInstance().refresh();
            }
        }
    }

}
