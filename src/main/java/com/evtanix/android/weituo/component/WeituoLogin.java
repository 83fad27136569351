/*
 * Drives a brokerage trade-login form view. At inflate time it reads feature switches from a
 * settings store and uses them to decide which password, code and selector rows show. It fills the
 * branch (yyb) and account-type lists from control messages sent by the server, checks the typed
 * input locally, and sends a binary login packet guarded by a 20-second timeout. Replies arrive
 * through receive() or parseRuntimeParam(), which send text notices to handleTextStruct, binary
 * replies to handleSubmitResult and control data to handleLoginInfo. After a successful login,
 * handleLoginResponse picks one follow-up from pending flags set earlier by runtime parameters.
 * Work from network paths is posted to the view or to a LoginHandler, and initViews must run
 * before the many methods that use its views without null checks.
 */
package com.evtanix.android.weituo.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkustrade.AbstractWeituoLogin;
import com.evtanix.optimize.AccountFocusListener;
import com.evtanix.optimize.AccountListAdapter;
import com.evtanix.optimize.AccountListDismissListener;
import com.evtanix.optimize.AccountManager;
import com.evtanix.optimize.AccountTextWatcher;
import com.evtanix.optimize.AccountTypeItems;
import com.evtanix.optimize.AccountTypeNamesRunnable;
import com.evtanix.optimize.AccountTypesRunnable;
import com.evtanix.optimize.ActionFactory;
import com.evtanix.optimize.ActionStatistics;
import com.evtanix.optimize.AddAccountHelper;
import com.evtanix.optimize.AppContext;
import com.evtanix.optimize.AuthenticodeEmptyRunnable;
import com.evtanix.optimize.AuthenticodeMismatchRunnable;
import com.evtanix.optimize.BinaryNetMessage;
import com.evtanix.optimize.LoginBindMobileDialogTask;
import com.evtanix.optimize.BindPhoneResult;
import com.evtanix.optimize.ButtonData;
import com.evtanix.optimize.CheckChangedListener;
import com.evtanix.optimize.ClientManager;
import com.evtanix.optimize.ComponentContainer;
import com.evtanix.optimize.ComponentContainer2;
import com.evtanix.optimize.CtrlDataMessage;
import com.evtanix.optimize.PageHost;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DelayedLoginTask;
import com.evtanix.optimize.DeviceInfo;
import com.evtanix.optimize.EditTextLimiter;
import com.evtanix.optimize.LoginMessageDialogTask;
import com.evtanix.optimize.LoginConfirmDialogTask;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.InstanceException;
import com.evtanix.optimize.KeyValueParser;
import com.evtanix.optimize.KeyboardAuthListener;
import com.evtanix.optimize.KeyboardHelper;
import com.evtanix.optimize.KeyboardStateListener;
import com.evtanix.optimize.LayoutEventHandler;
import com.evtanix.optimize.LoginCheckBox;
import com.evtanix.optimize.LoginCheckRunnable;
import com.evtanix.optimize.LoginHandler;
import com.evtanix.optimize.LoginStateListener;
import com.evtanix.optimize.LoginTimeoutTask;
import com.evtanix.optimize.Logger;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.Notice3045Runnable;
import com.evtanix.optimize.NoticeMessage;
import com.evtanix.optimize.OpenAccountCallback;
import com.evtanix.optimize.OpenAccountDialog;
import com.evtanix.optimize.PageEvent;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.PassTypeAnimRunnable;
import com.evtanix.optimize.PassTypeCodeEmptyRunnable;
import com.evtanix.optimize.PassTypeCodeMismatchRunnable;
import com.evtanix.optimize.PendingActionRunnable;
import com.evtanix.optimize.PendingTaskRunnable;
import com.evtanix.optimize.PictureCodeGenerator;
import com.evtanix.optimize.PictureCodeMismatchRunnable;
import com.evtanix.optimize.PositionCalculator;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.ReloadLoginCheckRunnable;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RiskLevelHandler;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.SdkManager;
import com.evtanix.optimize.SettingsClickListener;
import com.evtanix.optimize.ShowDialogRunnable;
import com.evtanix.optimize.SpinnerItemClickListener;
import com.evtanix.optimize.StockInfo;
import com.evtanix.optimize.StockRequest;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.TitleBarViewFactory;
import com.evtanix.optimize.TitleStruct;
import com.evtanix.optimize.ToastHelper;
import com.evtanix.optimize.TradeConfig;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.optimize.VerifyPhoneNumRunnable;
import com.evtanix.optimize.WeituoAccount;
import com.evtanix.optimize.WeituoAccountManager;
import com.evtanix.optimize.WeituoLoginRequest;
import com.evtanix.optimize.WordStyleAdapter;
import com.evtanix.optimize.WordStyleDismissListener;
import com.evtanix.optimize.YybNamesRunnable;
import com.evtanix.optimize.YybPopupDismissListener;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WeituoLogin extends AbstractWeituoLogin implements View.OnClickListener,
		View.OnTouchListener, PopupWindow.OnDismissListener, ComponentContainer, PageLifecycle,
		CheckChangedListener, ComponentContainer2, RequestClient2, SpinnerItemClickListener {
	/**
	 * The five low bits are set, so the value is 31 (0x1f). saveAccountState starts at this value,
	 * and onChanged shows the save-account alert only while all five bits are still set.
	 * onForeground clears bit 1 (31 & 0x1d = 29) and onItemClick clears bit 4 (31 & 0xf = 15), and
	 * either one suppresses the alert until the box is ticked again.
	 */
	public static final int SAVE_ACCOUNT_ALERT_VALUE = 1 << 0 | 1 << 1 | 1 << 2 | 1 << 3
			| 1 << 4;

	/**
	 * This field is static, so the last instance whose initViews ran sets the context that
	 * getLoginContext, the popups and the security keyboard use for every instance.
	 */
	private static Context appContext;// 上下文环境
	/**
	 * Holds the bottom edge from the previous onLayout pass and is shared by every instance; a
	 * smaller bottom on the next pass is read as the soft keyboard coming up.
	 */
	private static int previousLayoutHeight = 0;
	/**
	 * When set, onLayout subtracts the tab bar height from the bottom before comparing it. It is
	 * written only through accessSetTabbarOffsetEnabled.
	 */
	private static boolean tabbarOffsetEnabled = false;
	/**
	 * A single timer thread shared by all instances and used only by scheduleDelayedTask, so
	 * delayed tasks from different instances run one after another on it.
	 */
	private static final Timer sharedTimer = new Timer("timer_AppNetOperationManager");

	private HexinSpinnerExpandView yybListView;
	private ImageView passTypeImage;
	private EditText passTypeEdit;
	private TextView passTypeAuthenticode;
	/**
	 * Filled from a resource array in initViews and kept parallel to passTypeNames. Entry i is the
	 * id handed to applyPassType, and entry 0 is applied first when the selector style is on.
	 */
	private int[] passTypeIds;
	private String[] passTypeNames;
	private ImageView pictureCodeView;
	private RelativeLayout wordStyleLayout;// 选择操作类型区域
	private RelativeLayout wordStyleContainer;
	private TextView wordStyleView;
	private ImageView wordStyleArrow;
	private PopupWindow wordStylePopup;// 选择操作类型弹出信息列表
	private WordStyleAdapter wordStyleAdapter;
	private ListView wordStyleList;
	private RelativeLayout yybLayout;
	private RelativeLayout yybSelectLayout;// 营业部下拉框区域
	private TextView yybView;
	private ImageView yybArrow;
	public EditText accountEdit;
	/**
	 * Holds the pending 20-second timeout for the last login packet. It is non-null only between
	 * loginWeituo scheduling it and cancelLoginTimer, which receive and parseRuntimeParam call on
	 * any reply.
	 */
	private TimerTask loginTimeoutTask;
	private Dialog alertDialog;
	private EditText authenticodeEdit;
	private TextView authenticodeText;
	private TextView titleInfoView;
	private DeviceInfo mobileInfo;// 设备信息
	/**
	 * Filled from control 36657 only when qsid2 is "33", with one trimmed entry per line of the
	 * control content.
	 */
	private String[] verifyCodes;
	/**
	 * A settings value read once in initViews and passed to getAccountList each time the account
	 * popup fills.
	 */
	private int ptjyEqualsYyb;
	private ButtonData runtimeJump;
	/**
	 * Set when a type 21 runtime button targets frame 3848. handleLoginResponse then sends that
	 * button again, with index 0, after login.
	 */
	private boolean pendingTradeFrameFlag;
	private Button gainMessageButton;// 获取短信密码按钮
	private RelativeLayout accountTypeLayout;
	private RelativeLayout accountTypeContainer;// 选择账户类别区域
	private TextView accountTypeView;
	private ImageView accountTypeArrow;
	private PopupWindow accountListPopup;
	private AccountListAdapter accountAdapter;
	private ListView accountListView;
	private WeituoAccountManager weituoInfoManager;// 多账户管理类
	private boolean initialized;
	private LoginHandler handler;
	/**
	 * Created on the first login and reused for later ones. onRemove cancels it, which also ends
	 * its thread.
	 */
	private Timer loginTimer;
	public LoginCheckBox accountCheckBox;// 账号记住按钮
	private KeyboardHelper keyboardHelper;
	private ScrollView scrollView;
	/**
	 * Set on inflate and on each onForeground. handleLoginInfo clears it the first time it asks
	 * the handler to reapply the saved branch index, so that happens at most once per visit.
	 */
	private boolean yybLoadPending;
	private String clearingTipTitle;
	/**
	 * The exact account length required by validateInput; 0 turns the length check off.
	 */
	private int accountLengthLimit;
	private String qsid;
	private RiskLevelHandler riskRequest;
	protected ImageButton multiAccountButton;// 多账户列表弹出按钮
	protected LoginStateListener loginStateListener;// 登陆状态变化监听器
	public boolean isXYyyb;
	public String qsid2;
	protected TradeRequest pendingGotoRequest;// 等待发送的request
	private JumpAppView jumpAppView;
	private Button loginButton;
	private EditText tradePassEdit;
	private EditText comPassEdit;
	private EditText dynamicPassEdit;
	private LoginCheckBox comPassCheckBox;
	private PopupWindow yybPopup;// 营业部弹出信息列表
	private TextView openAccountView = null;
	/**
	 * 0 puts the pass-type field into the communication password, 1 and 2 into the dynamic
	 * password, and 3 makes it a typed check code. applyPassType sets it; loginWeituo,
	 * validateInput, getNewAuthentiCode and sendPassTypeRequest read it.
	 */
	private int passTypeIndex = 0;// 密码模式索引
	/**
	 * -1 means no choice is pending. The field is read and written only through the static
	 * accessors.
	 */
	private int pendingPassTypeIndex = -1;
	private String[] yybNames = null;// 营业部列表
	private int yybIndex = 0;
	/**
	 * With value 2, handleLoginInfo takes the branch index and XY flag from the server. Runtime
	 * ids 3000 and 2022 set it to 0, and 3001 and 2021 set it to 1. When wt_login_is_xy_pt_change
	 * is 10000, these values override the index and force isXYyyb: false for 0, true for 1.
	 */
	private int loginStyle = 2;// 登录方式
	private String[] accountTypeNames = null;// 账户类型列表
	private String[] accountTypeCodes = null;// 账户对应代码
	private int accountTypeIndex = 0;// 账号类型索引
	public boolean pendingTaskDone = false;
	protected boolean postTaskAfterLogin = false;
	private boolean accountFocusFlag = true;
	private final String defaultTitle = "券商公告";
	public boolean needRefresh = false;
	/**
	 * Cleared when weituo_login_to_user_login is 10000. When false, login, canLogin and request()
	 * skip the user-session validity check.
	 */
	private boolean checkFlagA = true;// 是否检测登录标识
	/**
	 * Cleared by weituo_login_to_user_login_next. When false, onForeground skips the session check
	 * and onTouch counts each tap into requestCount.
	 */
	private boolean checkFlagB = true;
	/**
	 * True for one visit when a quote-side login was pending at onForeground. It keeps
	 * onForeground and request() from raising the session alert.
	 */
	private boolean hqLoginFlag = false;
	/**
	 * Ensures the session-invalid StockRequest is sent at most once per visit. onForeground resets
	 * it, and checkLoginState, handleTextStruct and request() set it.
	 */
	private boolean alertShownFlag = false;
	/**
	 * Counts request() calls while checkFlagA is on. With an invalid session, an odd count sends
	 * the alert and an even count goes to startLoginCheck instead: call 1 alerts, call 2 checks.
	 */
	private int requestCount = 0;
	/**
	 * Makes the next startLoginCheck post ReloadLoginCheckRunnable instead of LoginCheckRunnable;
	 * startLoginCheck then clears it.
	 */
	public boolean reLoad = false;
	/**
	 * onLayout reports keyboard-up only while this is true and keyboard-down only while it is
	 * false. Each report is therefore sent once, provided the handler toggles it through
	 * accessSetLayoutFlag.
	 */
	private boolean layoutFlag = true;
	/**
	 * The first bottom seen by onLayout, taken as the height with the keyboard hidden.
	 */
	private int layoutHeight = 0;
	public boolean queryingPhoneNum = false;
	private String moniAccountMsg = null;
	private int linePosition = 0;
	/**
	 * Mirrors whether the separate verification-code row is visible. validateInput checks that
	 * code only while this is true.
	 */
	private boolean authenticodeShown = false;
	/**
	 * 10000 means phone verification is required. It blocks the login tap and starts
	 * gotoVerifyPhoneNum on foreground while the device is unverified.
	 */
	private int phoneVerifyFlag = 0;// 是否需要手机认证
	/**
	 * Together with verifyTimeUnit, gives the one-second delay before VerifyPhoneNumRunnable runs.
	 */
	private long verifyDelay = 1L;
	private TimeUnit verifyTimeUnit = TimeUnit.SECONDS;
	private ScheduledExecutorService verifyExecutor = null;
	/**
	 * handleLoginResponse and resumeLoginFlow act only on the tag "2075", and only when is_guojin
	 * is 10000.
	 */
	public String pendingFrameTag = null;// 等待打开的界面tag
	/**
	 * Set to 3474 when qsid is "191". parseRuntimeParam first resets it to 0, and type 5 sets it.
	 * handleLoginResponse opens that frame after login and then clears it.
	 */
	public int directGotoFrameId = 0;// 指定打开的界面id
	/**
	 * These pending-page flags are set from integer runtime values. handleLoginResponse serves the
	 * first one set, in a fixed order, and clears it; onBackground clears 2702 and 3200 only.
	 */
	public boolean pendingFrame2702 = false;
	protected boolean pendingFrame3200 = false;
	private boolean pendingGotoFlag = false;
	protected boolean pendingFrame3752 = false;
	protected boolean pendingFrame3751 = false;
	protected boolean pendingFrame3423 = false;
	/**
	 * Set by runtime id 3706. After login it adds the account through AddAccountHelper instead of
	 * opening any page.
	 */
	private boolean pendingAddFlag = false;
	/**
	 * Used together with pendingGotoFlag: after login, ActionFactory builds the follow-up request
	 * from it.
	 */
	private RuntimeParam pendingRuntimeParam = null;
	/**
	 * A type 34 runtime parameter that is attached to the default post-login request. It is
	 * cleared on background and after its single use.
	 */
	private RuntimeParam pendingRuntimeParam2 = null;
	/**
	 * Scratch map for the statistics event in loginWeituo; it is cleared straight after each use
	 * so entries never carry over.
	 */
	private HashMap<String, String> requestParams = new HashMap<String, String>();
	/**
	 * 是否提示用户保存账户
	 * */
	private boolean saveAccountAlertFlag = false;
	/**
	 * 标识保存账户的提示状态
	 * */
	private int saveAccountState = SAVE_ACCOUNT_ALERT_VALUE;
	public int yybpostion = 0;
	/**
	 * onLayout sends it message 0 when the keyboard shows and message 1 when it hides.
	 */
	Handler eventHandler = new LayoutEventHandler(this);
	/**
	 * When true, a branch choice in onItemClick also sends the new index to the server.
	 * onItemClick sets it back to true after every choice, so clearing it skips only one send.
	 */
	private boolean yybSelectFlag = true;

	/**
	 * These static methods take an instance and read or write its private fields or call its
	 * private methods. They give code outside the class, such as the runnables and listeners built
	 * with this view, access to that state.
	 */
	public static WeituoAccountManager accessWeituoInfoManager(WeituoLogin login) {
		return login.weituoInfoManager;
	}

	public static int accessSaveAccountState(WeituoLogin login) {
		return login.saveAccountState;
	}

	public static void accessRestoreSavedAccount(WeituoLogin login) {
		login.restoreSavedAccount();
	}

	public static TextView accessAccountTypeView(WeituoLogin login) {
		return login.accountTypeView;
	}

	public static String[] accessAccountTypeNames(WeituoLogin login) {
		return login.accountTypeNames;
	}

	public static int accessAccountTypeIndex(WeituoLogin login) {
		return login.accountTypeIndex;
	}

	public static String[] accessAccountTypeCodes(WeituoLogin login) {
		return login.accountTypeCodes;
	}

	public static void accessSendPassTypeRequest(WeituoLogin login) {
		login.sendPassTypeRequest();
	}

	public static ImageView accessWordStyleArrow(WeituoLogin login) {
		return login.wordStyleArrow;
	}

	public static int accessPtjyEqualsYyb(WeituoLogin login) {
		return login.ptjyEqualsYyb;
	}

	public static PopupWindow accessAccountListPopup(WeituoLogin login) {
		return login.accountListPopup;
	}

	public static LoginCheckBox accessComPassCheckBox(WeituoLogin login) {
		return login.comPassCheckBox;
	}

	public static AccountListAdapter accessAccountAdapter(WeituoLogin login) {
		return login.accountAdapter;
	}

	public static String[] accessPassTypeNames(WeituoLogin login) {
		return login.passTypeNames;
	}

	public static int[] accessPassTypeIds(WeituoLogin login) {
		return login.passTypeIds;
	}

	public static int accessPendingPassTypeIndex(WeituoLogin login) {
		return login.pendingPassTypeIndex;
	}

	public static PopupWindow accessWordStylePopup(WeituoLogin login) {
		return login.wordStylePopup;
	}

	public static TextView accessWordStyleView(WeituoLogin login) {
		return login.wordStyleView;
	}

	/**
	 * Each setter in this group returns the value it stored, so a caller can assign and use the
	 * value in one expression.
	 */
	public static int accessSetPassTypeIndex(WeituoLogin login, int index) {
		login.passTypeIndex = index;
		return index;
	}

	public static int accessScrollChildTo(WeituoLogin login, int modal, boolean isMove) {
		return login.scrollChildTo(modal, isMove);
	}

	public static Dialog accessSetAlertDialog(WeituoLogin login, Dialog dialog) {
		login.alertDialog = dialog;
		return dialog;
	}

	public static Dialog accessCreateMobileDialog(WeituoLogin login, Context context) {
		return login.createMobileDialog(context);
	}

	public static void accessHandleClick(WeituoLogin login, View view) {
		login.handleClick(view);
	}

	public static void accessSetCtrlVisible(WeituoLogin login, Object obj) {
		login.setCtrlVisible(obj);
	}

	public static void accessPostYybNames(WeituoLogin login, String[] names, int index) {
		login.postYybNames(names, index);
	}

	public static boolean accessIsValidInput(WeituoLogin login, String text) {
		return login.isValidInput(text);
	}

	public static boolean accessSetAccountFocusFlag(WeituoLogin login, boolean flag) {
		login.accountFocusFlag = flag;
		return flag;
	}

	/**
	 * Writes the static flag, so the change affects onLayout for every instance, not just one.
	 */
	public static boolean accessSetTabbarOffsetEnabled(boolean enabled) {
		WeituoLogin.tabbarOffsetEnabled = enabled;
		return enabled;
	}

	public static String[] accessVerifyCodes(WeituoLogin login) {
		return login.verifyCodes;
	}

	public static String[] accessSetYybNames(WeituoLogin login, String[] names) {
		login.yybNames = names;
		return names;
	}

	public static int accessYybIndex(WeituoLogin login) {
		return login.yybIndex;
	}

	public static int accessSetYybIndex(WeituoLogin login, int index) {
		login.yybIndex = index;
		return index;
	}

	public static boolean accessSetLayoutFlag(WeituoLogin login, boolean flag) {
		login.layoutFlag = flag;
		return flag;
	}

	public static String[] accessSetAccountTypeNames(WeituoLogin login, String[] names) {
		login.accountTypeNames = names;
		return names;
	}

	public static int accessSetSaveAccountState(WeituoLogin login, int state) {
		login.saveAccountState = state;
		return state;
	}

	public static EditText accessPassTypeEdit(WeituoLogin login) {
		return login.passTypeEdit;
	}

	public static String[] accessSetAccountTypeCodes(WeituoLogin login, String[] codes) {
		login.accountTypeCodes = codes;
		return codes;
	}

	public static int accessSetAccountTypeIndex(WeituoLogin login, int index) {
		login.accountTypeIndex = index;
		return index;
	}

	public static ImageView accessPassTypeImage(WeituoLogin login) {
		return login.passTypeImage;
	}

	public static String[] accessSetPassTypeNames(WeituoLogin login, String[] names) {
		login.passTypeNames = names;
		return names;
	}

	public static ImageView accessYybArrow(WeituoLogin login) {
		return login.yybArrow;
	}

	public static void accessApplyPassType(WeituoLogin login, int authId) {
		login.applyPassType(authId);
	}

	public static int accessSetPendingPassTypeIndex(WeituoLogin login, int index) {
		login.pendingPassTypeIndex = index;
		return index;
	}

	public static void accessGetNewAuthentiCode(WeituoLogin login) {
		login.getNewAuthentiCode();
	}

	/**
	 * Returns the static context set by the latest initViews; it is null before any instance has
	 * been inflated.
	 */
	public static Context getLoginContext() {
		return appContext;
	}

	public static boolean accessAccountFocusFlag(WeituoLogin login) {
		return login.accountFocusFlag;
	}

	public static void accessSendLoginResetRequest(WeituoLogin login) {
		login.sendLoginResetRequest();
	}

	public static void accessResetTradeFlags(WeituoLogin login) {
		login.resetTradeFlags();
	}

	public static int accessAccountEditLayoutTopPixel(WeituoLogin login) {
		return login.getAccountEditLayoutTopPixel();
	}

	public static ScrollView accessScrollView(WeituoLogin login) {
		return login.scrollView;
	}

	public static int accessScrollHeightWhenShowKeyboard(WeituoLogin login) {
		return login.getScrollHeightWhenShowKeyboard();
	}

	public static EditText accessComPassEdit(WeituoLogin login) {
		return login.comPassEdit;
	}

	public static EditText accessTradePassEdit(WeituoLogin login) {
		return login.tradePassEdit;
	}

	public static EditText accessDynamicPassEdit(WeituoLogin login) {
		return login.dynamicPassEdit;
	}

	public static EditText accessAuthenticodeEdit(WeituoLogin login) {
		return login.authenticodeEdit;
	}

	public static TextView accessAuthenticodeText(WeituoLogin login) {
		return login.authenticodeText;
	}

	public static Button accessLoginButton(WeituoLogin login) {
		return login.loginButton;
	}

	public static void accessDismissAlertDialog(WeituoLogin login) {
		login.dismissAlertDialog();
	}

	public static Dialog accessAlertDialog(WeituoLogin login) {
		return login.alertDialog;
	}

	public static String accessClearingTipTitle(WeituoLogin login) {
		return login.clearingTipTitle;
	}

	public static boolean accessShouldShowClearingTip(WeituoLogin login) {
		return login.shouldShowClearingTip();
	}

	public static void accessSaveClearingTipDate(WeituoLogin login) {
		login.saveClearingTipDate();
	}

	public static TextView accessYybView(WeituoLogin login) {
		return login.yybView;
	}

	public static void accessSendRefreshMessage(WeituoLogin login) {
		login.sendRefreshMessage();
	}

	public static String[] accessYybNames(WeituoLogin login) {
		return login.yybNames;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性信息
	 */
	public WeituoLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 注册登录状态变化监听器
	 * 
	 * @param listener
	 */
	public void setOnLoginStateChangedListener(LoginStateListener listener) {
		// Only one listener is held, so a new call replaces the previous one. Both login success
		// paths call it with the account text.
		loginStateListener = listener;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public WeituoLogin(Context context) {
		this(context, null);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// The app config string is parsed as key/value pairs to read qsid, which picks several
		// per-build behaviours below and in other methods.
		KeyValueParser kvParser = new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString());
		if (kvParser != null) {
			this.qsid = kvParser.getValue("qsid");
		}
		// For qsid "191", the post-login page defaults to frame 3474 unless a runtime parameter
		// resets directGotoFrameId.
		if ("191".equals(qsid)) {
			directGotoFrameId = 3474;
		}
		// The views must be looked up before clearAllFocus runs, because it uses most of them
		// without null checks.
		initViews();

		clearAllFocus();
	}

	/**
	 * Looks up every view, wires its listeners and reads feature switches from the settings store.
	 * A setting equal to 10000 turns a feature on, and the default 0 usually leaves it off.
	 */
	protected void initViews() {
		if (!initialized) {
			// Alert mode for saving the account: onChanged may warn when remember is ticked, and
			// onForeground ticks the box only if an account is already stored.
			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"weituo_login_alert_save_account", 0) == 10000) {
				saveAccountAlertFlag = true;
			}
			// The handler and the static context are set first because later steps use them;
			// DeviceInfo is built from appContext.
			handler = new LoginHandler(this);
			appContext = getContext();
			phoneVerifyFlag = MiddlewareProxy.getSettingsStoreRef().getInt(
					"is_phone_num_verify", 0);
			mobileInfo = new DeviceInfo(appContext);
			weituoInfoManager = WeituoAccountManager.getInstance(getContext());
			setLinePosition(linePosition);

			scrollView = (ScrollView) findViewById(R.id.scrollViewFrame);
			scrollView.setOnTouchListener(this);

			loginButton = (Button) findViewById(R.id.weituo_btn_login);
			loginButton.setOnClickListener(this);
			loginButton.setOnTouchListener(this);
			accountEdit = (EditText) findViewById(R.id.weituo_edit_account);
			accountEdit.setOnClickListener(this);
			accountEdit.setOnTouchListener(this);
			// Focus changes on the account field go to AccountFocusListener, which receives this
			// view and can change accountFocusFlag through its accessor.
			accountEdit.setOnFocusChangeListener(new AccountFocusListener(this));

			// An extra watcher on the account text, attached only when is_zjzh_edittext_limit is
			// 10000.
			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"is_zjzh_edittext_limit", 0) == 10000) {
				accountEdit.addTextChangedListener(new AccountTextWatcher(this));
			}
			accountCheckBox = (LoginCheckBox) findViewById(R.id.weituo_cb_account);
			accountCheckBox.setOnChangedListener(this);

			tradePassEdit = (EditText) findViewById(R.id.weituo_edit_trade_password);
			tradePassEdit.setOnClickListener(this);
			tradePassEdit.setOnTouchListener(this);
			comPassEdit = (EditText) findViewById(R.id.weituo_edit_com_password);
			comPassEdit.setOnClickListener(this);
			comPassEdit.setOnTouchListener(this);
			comPassCheckBox = (LoginCheckBox) findViewById(R.id.weituo_cb_com_password);
			comPassCheckBox.setOnChangedListener(this);

			passTypeEdit = (EditText) findViewById(R.id.change_pass_type_et);
			passTypeImage = (ImageView) findViewById(R.id.change_pass_type_image);
			passTypeAuthenticode = (TextView) findViewById(R.id.change_pass_type_authenticode);
			// The pass-type views exist only in some layouts, so they are null-checked here and
			// again in clearAllFocus, removePassText and getNewAuthentiCode.
			if (passTypeAuthenticode != null) {
				passTypeAuthenticode.setOnClickListener(this);
			}
			// These are parallel resource arrays: passTypeIds[i] is handed to applyPassType and
			// passTypeNames[i] is the label shown in the selector.
			passTypeIds = getContext().getResources().getIntArray(
					R.array.change_pass_type_id);
			passTypeNames = getContext().getResources().getStringArray(
					R.array.change_pass_type);

			pictureCodeView = (ImageView) findViewById(R.id.pic_yzm);
			pictureCodeView.setOnClickListener(this);

			yybLayout = (RelativeLayout) findViewById(R.id.weituo_yyb_layout);
			yybSelectLayout = (RelativeLayout) findViewById(R.id.yyb_layout);
			yybSelectLayout.setOnClickListener(this);
			yybSelectLayout.setOnTouchListener(this);
			yybView = (TextView) findViewById(R.id.yyb_view);
			yybArrow = (ImageView) findViewById(R.id.arrow_image);

			wordStyleLayout = (RelativeLayout) findViewById(R.id.weituo_wordstyle_layout);
			wordStyleContainer = (RelativeLayout) findViewById(R.id.wordstyle_layout);
			if(wordStyleContainer!=null){
				wordStyleContainer.setOnClickListener(this);
				wordStyleContainer.setOnTouchListener(this);
			}
			wordStyleView = (TextView) findViewById(R.id.wordstyle_view);
			wordStyleArrow = (ImageView) findViewById(R.id.arrow_image1);

			openAccountView = (TextView) findViewById(R.id.open_an_account);
			if (openAccountView != null) {
				openAccountView.setOnClickListener(this);
			}
			accountTypeLayout = (RelativeLayout) findViewById(R.id.weituo_zhlx_layout);
			accountTypeLayout.setOnTouchListener(this);
			accountTypeContainer = (RelativeLayout) findViewById(R.id.zhlx_layout);
			accountTypeContainer.setOnClickListener(this);
			accountTypeContainer.setOnTouchListener(this);
			accountTypeArrow = (ImageView) findViewById(R.id.arrow_image2);
			accountTypeView = (TextView) findViewById(R.id.weituo_btn_account);

			gainMessageButton = (Button) findViewById(R.id.gain_message_bt);
			gainMessageButton.setOnClickListener(this);

			dynamicPassEdit = (EditText) findViewById(R.id.weituo_edit_com_dynamic_password);
			dynamicPassEdit.setOnTouchListener(this);

			// With no dynamic token, the dynamic row is hidden and its field emptied, so
			// loginWeituo sends an empty dynamic password.
			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"dynamic_token", 0) == 0) {
				hideDynamicPassRow();
				dynamicPassEdit.setText("");
			}

			// When communication_pass is 10000, hideTradePassRow hides the
			// weituo_layout_transaction_password row and also empties comPassEdit.
			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"communication_pass", 0) == 10000) {
				hideTradePassRow();
			}

			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"weituo_login_to_user_login", 0) == 10000) {
				checkFlagA = false;
			}
			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"weituo_login_to_user_login_next", 0) == 10000) {
				checkFlagB = false;
			}

			authenticodeEdit = (EditText) findViewById(R.id.weituo_edit_authenticode);
			authenticodeText = (TextView) findViewById(R.id.wt_text_authenticode);
			authenticodeText.setOnClickListener(this);

			// This is a three-way switch: 10000 shows the code row and makes a code, 0 hides it,
			// and any other value leaves the layout's own visibility with authenticodeShown still
			// false.
			int showAuthenticode = MiddlewareProxy.getSettingsStoreRef()
					.getInt("show_authenticode", 0);
			if (showAuthenticode == 10000) {

				showAuthenticodeLayout();
			} else if (showAuthenticode == 0) {
				hideAuthenticodeLayout();
			}
			// In selector style, the separate trade, dynamic and code rows are hidden and one
			// pass-type field replaces them. It starts in the mode of entry 0, whose label is
			// shown.
			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"weituo_login_command_is_selectbox_style", 0) == 0) {
				hideChangePasswordLayout();
			} else {
				initPassTypeMode();
				if (passTypeIds.length >= 0) {
					applyPassType(passTypeIds[0]);
					wordStyleView.setText(passTypeNames[0]);
				}
			}
			// An extra multi-account button is added to the account row. It is inserted at index
			// childCount - 1, so the row's existing last child stays last.
			View tmpv = findViewById(R.id.weituo_layout_account);
			if (tmpv != null && tmpv instanceof ViewGroup) {
				ViewGroup vg = (ViewGroup) tmpv;
				multiAccountButton = new ImageButton(getContext());
				float iconsWidth = getResources().getDimension(
						R.dimen.moni_login_icon_width);
				multiAccountButton
						.setBackgroundResource(R.drawable.weituo_muti_accout_btn);
				LinearLayout.LayoutParams imgBtnlp = new LinearLayout.LayoutParams(
						(int) iconsWidth, (int) iconsWidth);
				// The button is square, sized from moni_login_icon_width, with a right margin of
				// half that width; a 40 px icon gets 20 px.
				imgBtnlp.rightMargin = ((int) iconsWidth) / 2;

				multiAccountButton.setOnClickListener(this);
				vg.addView(multiAccountButton, vg.getChildCount() - 1, imgBtnlp);
			}

			ThemeUtils.addThemeChangeListener(this);
			setEditTextIMEOption(EditorInfo.IME_ACTION_SEARCH);
			titleInfoView = (TextView) findViewById(R.id.title_info);
			qsid2 = new KeyValueParser(
					AppContext.getInstance().getAppInfo().getConfigString()).getValue("qsid");
			if ("166".equals(qsid2)) {
				titleInfoView.setVisibility(View.VISIBLE);
			}

			ptjyEqualsYyb = MiddlewareProxy.getSettingsStoreRef().getInt(
					"ptjy_equals_yyb_account", 0);
			accountLengthLimit = MiddlewareProxy.getSettingsStoreRef().getInt(
					"weituo_login_account_length", 0);
			// Lets handleLoginInfo restore the saved branch index once after the first branch list
			// arrives.
			yybLoadPending = true;
			clearingTipTitle = getResources().getString(R.string.weituo_transaction_clearing_tip_title);
		}
	}

	/**
	 * 隐藏动态口令和凭证切换
	 * */
	private void hideChangePasswordLayout() {
		LinearLayout changeLv = (LinearLayout) findViewById(R.id.weituo_layout_change_password);
		if (changeLv != null) {
			changeLv.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化密码通道模式
	 * 
	 */
	private void initPassTypeMode() {
		// Hides the trade, dynamic and code rows. The two hide helpers also empty their fields, so
		// nothing hidden is sent with the login.
		hideTradePassRow();
		hideDynamicPassRow();
		hideAuthenticodeLayout();
	}

	/**
	 * 应用密码通道模式
	 * 
	 * @param authId
	 *            密码通道模式
	 */
	private void applyPassType(int authId) {

		// Only mode 2 shows gainMessageButton, whose click calls sendQueryLogin.
		if (authId == 2) {
			gainMessageButton.setVisibility(View.VISIBLE);
		} else {
			gainMessageButton.setVisibility(View.GONE);
		}
		// While the pass-type field is GONE, PassTypeAnimRunnable is posted with the id. The hint,
		// icon and index below are applied only when the field is already visible.
		if (passTypeEdit.getVisibility() == View.GONE) {
			post(new PassTypeAnimRunnable(this, authId));
		}
		if (passTypeEdit.getVisibility() == View.VISIBLE) {

			String hint;
			int srcId;
			// Each known id sets the icon, the hint, the visibility of the code views and
			// passTypeIndex. Ids outside 0..3 leave the text, hint, icon and index as they were.
			if (authId == 0) {
				srcId = ThemeUtils.getDrawableRes(getContext(),
						R.drawable.jiaoyi_login_icon_compwd);
				hint = getResources().getString(R.string.wt_login_tx_pass);
				passTypeAuthenticode.setVisibility(View.GONE);
				pictureCodeView.setVisibility(View.GONE);
				passTypeIndex = 0;
			} else if (authId == 1) {
				srcId = ThemeUtils.getDrawableRes(getContext(),
						R.drawable.jiaoyi_login_icon_kouling);
				hint = getResources().getString(
						R.string.weituo_edit_com_dynamic_password);
				passTypeAuthenticode.setVisibility(View.GONE);
				pictureCodeView.setVisibility(View.GONE);
				passTypeIndex = 1;
			} else if (authId == 2) {
				srcId = ThemeUtils.getDrawableRes(getContext(),
						R.drawable.jiaoyi_login_icon_kouling);
				hint = getResources().getString(
						R.string.weituo_edit_com_message_password);
				passTypeAuthenticode.setVisibility(View.GONE);
				pictureCodeView.setVisibility(View.GONE);
				passTypeIndex = 2;
			} else if (authId == 3) {
				srcId = ThemeUtils.getDrawableRes(getContext(),
						R.drawable.jiaoyi_login_icon_compwd);
				hint = getResources().getString(
						R.string.wt_login_tx_authenticode);
				// Mode 3 shows either a generated picture code or a four-digit text code,
				// depending on pic_yzm_isneed. validateInput compares the typed value with
				// whichever one was shown.
				if (MiddlewareProxy.getSettingsStoreRef().getInt("pic_yzm_isneed", 0) == 10000) {
					pictureCodeView.setVisibility(View.VISIBLE);
					pictureCodeView.setImageBitmap(null);
					pictureCodeView.setImageBitmap(PictureCodeGenerator.getInstance()
							.createBitmap());
				} else {
					passTypeAuthenticode.setVisibility(View.VISIBLE);
					passTypeAuthenticode.setText(generateAuthCode());
				}
				passTypeIndex = 3;
			} else {
				hint = null;
				srcId = -1;
			}
			// A new hint also clears any typed text, so switching modes never carries a value from
			// one kind of password to another.
			if (hint != null) {
				passTypeEdit.setText("");
				passTypeEdit.setHint(hint);
			}
			if (srcId != -1) {
				passTypeImage.setImageResource(srcId);
			}
		}
	}

	/**
	 * 应用皮肤的显示效果
	 */
	public void applyTheme() {
		// Re-reads the theme colours and drawables for every field and arrow. onForeground calls
		// it on each visit, so a theme change while the page is hidden shows on return.
		setBackgroundColor(ThemeUtils.getColor(getContext(),R.color.global_bg));
		accountEdit.setHintTextColor(ThemeUtils.getColor(getContext(),R.color.text_light_color));
		accountEdit.setTextColor(ThemeUtils.getColor(getContext(),R.color.text_dark_color));

		tradePassEdit.setHintTextColor(ThemeUtils.getColor(getContext(),
				R.color.text_light_color));
		tradePassEdit
				.setTextColor(ThemeUtils.getColor(getContext(),R.color.text_dark_color));
		comPassEdit.setHintTextColor(ThemeUtils.getColor(getContext(),
				R.color.text_light_color));
		comPassEdit
				.setTextColor(ThemeUtils.getColor(getContext(),R.color.text_dark_color));

		accountCheckBox.setTextColor(ThemeUtils.getColor(getContext(),R.color.text_dark_color));
		comPassCheckBox.setTextColor(ThemeUtils.getColor(getContext(),R.color.text_dark_color));
		dynamicPassEdit.setHintTextColor(ThemeUtils.getColor(getContext(),
				R.color.text_light_color));
		dynamicPassEdit
				.setTextColor(ThemeUtils.getColor(getContext(),R.color.text_dark_color));

		yybView.setHintTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));
		yybView.setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
		yybArrow.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
		accountTypeView.setTextColor(ThemeUtils.getColor(getContext(),R.color.text_dark_color));
		accountTypeView.setHintTextColor(ThemeUtils.getColor(getContext(),R.color.text_light_color));
		accountTypeArrow.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_down));
		LinearLayout editLayout = (LinearLayout) findViewById(R.id.edit_layout);
		if (editLayout != null) {
			editLayout
					.setBackgroundResource(ThemeUtils
							.getDrawableRes(getContext(),R.drawable.jiaoyi_login_round_rectangle_normal));
		}

	}

	/**
	 * Computes a line four large-font widths plus 10 px wide and 5 dp high, centred in one half of
	 * the screen. With a width of 1080 (half 540) and a 170 px line, position 0 gives leftMargin
	 * 185 and position 1 gives 725.
	 */
	private void setLinePosition(int position) {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int lineWidth = (int) (getResources()
				.getDimension(R.dimen.weituo_font_size_large) * 4.0f) + 10;
		int halfWidth = dm.widthPixels / 2;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				lineWidth, (int) (dm.density * 5.0f));
		lp.leftMargin = position * halfWidth + (halfWidth - lineWidth) / 2;
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	/**
	 * Returns true when the user session is missing or invalid. The first time per visit it also
	 * sends a StockRequest, guarded by alertShownFlag.
	 */
	private boolean checkLoginState(TradeStatus uss) {
		boolean sessionInvalid = false;
		if (uss == null || uss.isInvalid()) {
			if (!this.alertShownFlag) {
				this.alertShownFlag = true;
				MiddlewareProxy.sendRequestInfo(new StockRequest(1, 0, false));
			}
			sessionInvalid = true;
		}
		return sessionInvalid;
	}

	@Override
	public void onClick(View v) {
		handleClick(v);
	}

	/**
	 * onClick and handleOnImeActionEvent both call this, so the IME action on the last visible
	 * field behaves like a tap on login.
	 */
	private void handleClick(View v) {
		TradeStatus uss = MiddlewareProxy.getUserSession();
		if (v == openAccountView) {
			OpenAccountDialog dialog = OpenAccountDialog
					.create(getContext().getApplicationContext());
			dialog.setCallback(new OpenAccountCallback(this));
			dialog.show();
		} else if (v == gainMessageButton) {
			sendQueryLogin();
		} else if (v == yybSelectLayout) {
			// When the login-style switch is on, opening the branch list resets loginStyle to 2 so
			// the server's index decides again.
			if (getChangeLoginStyle() == 10000) {
				loginStyle = 2;
			}
			if (yybNames != null && yybNames.length > 0) {
				showYybPopup();
			}
		} else if (v == accountTypeContainer) {
			if (accountTypeNames != null && accountTypeNames.length > 0) {
				showAccountTypePopup();
			}
		} else if (v == authenticodeText || v == passTypeAuthenticode) {//验证码
			getNewAuthentiCode();
		} else if (v == pictureCodeView) {
			pictureCodeView.setImageBitmap(null);
			pictureCodeView.setImageBitmap(PictureCodeGenerator.getInstance().createBitmap());
		} else if (v == multiAccountButton) {
			showPopAccoutList();
		} else if (v == wordStyleContainer) {
			// The word-style list opens only after branch names have arrived.
			if (yybNames != null && yybNames.length != 0) {
				showPopWordStyleList();
			}
		} else if (v == loginButton && uss != null) {
			// In rzrq login style, a non-empty account is saved to preferences for relogin before
			// any other check runs.
			if (MiddlewareProxy.getSettingsStoreRef().getInt("is_rzrq_login_style", 0) == 10000
					&& accountEdit.getText().toString() != null
					&& !"".equals(accountEdit.getText().toString())) {
				SpUtil.putString(
						getContext(),
						"_sp_save_rzrq_relogin_account",
						"rzrq_relogin_account",
						accountEdit.getText().toString());
			}
			HgtStockInfo hgtInfo = MiddlewareProxy.getUserConfig();
			hgtInfo.setQuickLogin(false);
			hgtInfo.setLoginCancelled(false);
			int isGuojin = MiddlewareProxy.getSettingsStoreRef().getInt("is_guojin", 0);
			// If the phone is unverified, verification is required and is_guojin is not 10000, the
			// tap sends TradeRequest 3060 instead of logging in.
			if (!mobileInfo.isPhoneVerified() && phoneVerifyFlag == 10000 && isGuojin != 10000) {
				if (phoneVerifyFlag == 10000) {
					MiddlewareProxy.sendRequestInfo((Request) new TradeRequest(0, 3060));
				}
			} else if (checkFlagA) {
				// 1.判断用户名、密码和验证码是否为空 2.保存用户信息 3.登陆
				if (!checkLoginState(uss) && validateInput()) {
					saveLoginInfo();
					loginWeituo();
				}
			} else if (validateInput()) {
				saveLoginInfo();
				loginWeituo();
				// On this path a fresh code is made after sending, so a second attempt must use
				// the new code.
				getNewAuthentiCode();
			}
		}
	}

	// 弹出营业部列表
	private void showYybPopup() {
		// Builds a new list and popup on every call. The width is the branch row plus both side
		// margins, for example a 600 px row with 10 px margins gives 620. The popup drops down
		// offset left and up by the margins so it covers the row, and its dismissal goes to
		// YybPopupDismissListener.
		if (yybNames != null && yybNames.length > 0) {
			yybArrow.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.jiaoyi_login_arrow_up));
			this.yybListView = (HexinSpinnerExpandView) LayoutInflater.from(getContext())
					.inflate(R.layout.component_weituo_login_yyb_list, null);
			yybListView.setAdapter(appContext, yybNames, 0,	WeituoLogin.this);

			yybPopup = new PopupWindow(yybLayout);
			float left = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
			float top = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
			yybPopup.setWidth(yybLayout.getWidth() + (int) (2 * left));
			yybPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			yybPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			yybPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			yybPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			yybPopup.setOutsideTouchable(true);
			yybPopup.setFocusable(true);

			yybPopup.setContentView(yybListView);

			yybPopup.showAsDropDown(yybLayout, -(int) left,
					-(int) top);
			yybPopup.setOnDismissListener(new YybPopupDismissListener(this));
		}
	}

	/**
	 * Selects branch l without showing anything: it builds the list off-screen and calls
	 * performItemClick on it. Nothing happens while yybNames is null or empty.
	 */
	public void performLoginYYB(int l) {
		if (yybNames != null && yybNames.length > 0) {
			this.yybListView = (HexinSpinnerExpandView) LayoutInflater.from(
					getContext()).inflate(
					R.layout.component_weituo_login_yyb_list, null);
			yybListView.setAdapter(appContext, yybNames, 0,
					WeituoLogin.this);
			yybListView.performItemClick(l);
		}
	}

	// 弹出账户类别列表
	private void showAccountTypePopup() {
		// Works like the branch popup but passes parentId 1, so onItemClick treats the choice as
		// an account type. It reuses the yybPopup and yybListView fields and dismisses back to
		// this class's onDismiss, which resets the type arrow.
		if (accountTypeNames != null && accountTypeNames.length > 0) {
			accountTypeArrow.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.jiaoyi_login_arrow_up));
			yybListView = (HexinSpinnerExpandView) LayoutInflater
					.from(getContext()).inflate(
							R.layout.component_weituo_login_yyb_list, null);

			yybListView.setAdapter(appContext, accountTypeNames, 1,
					WeituoLogin.this);
			yybPopup = new PopupWindow(accountTypeLayout);
			float left = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_left);
			float top = getResources().getDimension(R.dimen.weituo_login_popwindow_margin_top);
			yybPopup.setWidth(accountTypeLayout.getWidth()+(int)(2*left));
			yybPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
			yybPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			yybPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			yybPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			yybPopup.setOutsideTouchable(true);
			yybPopup.setFocusable(true);

			yybPopup.setContentView(yybListView);

			yybPopup.showAsDropDown(accountTypeLayout, -(int) left,
					-(int) top);
			yybPopup.setOnDismissListener(this);
		}
	}

	/**
	 * Builds a record of the account, branch and type choices. It is saved only when remember is
	 * ticked; otherwise it is dropped. The communication password is kept only when its own box is
	 * ticked. Names are looked up by the current indexes, so each index must be in range for its
	 * array.
	 */
	private void saveLoginInfo() {
		WeituoAccount accountInfo = new WeituoAccount();
		accountInfo.saveAccount = accountCheckBox.isChecked();
		accountInfo.saveComPassword = comPassCheckBox.isChecked();
		String username;
		if (accountInfo.saveAccount) {
			username = accountEdit.getText().toString();
		} else {
			username = "";
		}
		accountInfo.accountText = username;
		accountInfo.account = username;
		accountInfo.comPassword = accountInfo.saveComPassword ? comPassEdit.getText().toString()
				: "";
		accountInfo.accountTypeIndex = accountTypeIndex;

		accountInfo.yybIndex = yybIndex;
		if (accountTypeNames != null) {
			accountInfo.accountTypeName = accountTypeNames[accountTypeIndex];
		}
		if (yybNames != null) {
			accountInfo.yybName = yybNames[yybIndex];
			accountInfo.yybDisplayName = yybNames[yybIndex];
		}
		if (isXYyyb) {
			accountInfo.xyYyb = isXYyyb;
		}
		if (accountInfo.saveAccount) {
			WeituoAccountManager.getInstance(getContext()).saveAccount(accountInfo, yybIndex, accountTypeIndex);
			// The cached account list is cleared so that the next popup re-reads the saved
			// accounts.
			weituoInfoManager.clearAccountCache();
		}

	}

	/**
	 * The branch and account-type indexes are stored in the weituo_login_index preferences, and
	 * the getters below return 0 when nothing is stored.
	 */
	private void saveYybIndex(int index) {
		SpUtil.putInt(getContext(), "weituo_login_index", "_key_wt_yyb_index", index);
	}

	public int getYybIndex() {
		return SpUtil.getInt(getContext(), "weituo_login_index", "_key_wt_yyb_index", 0);
	}

	private void saveAccountTypeIndex(int index) {
		SpUtil.putInt(getContext(), "weituo_login_index", "_key_wt_account_type_index", index);
	}

	private int getAccountTypeIndex() {
		return SpUtil.getInt(getContext(), "weituo_login_index", "_key_wt_account_type_index", 0);
	}

	/**
	 * 取消登录定时器
	 */
	public void cancelLoginTimer() {
		// Cancels only the task. The Timer thread stays alive for the next login until onRemove
		// cancels it.
		if (null != loginTimeoutTask) {
			loginTimeoutTask.cancel();
			loginTimeoutTask = null;
		}
	}

	/**
	 * 判断是否可以请求登录
	 * 
	 * @return boolean
	 */
	private boolean canLogin() {
		// Returns false without a session. It returns true with a session when the check is off,
		// or when the session is valid and at least one branch name has arrived.
		boolean canLogin = false;
		TradeStatus uss = MiddlewareProxy.getUserSession();
		if (uss != null) {
			if (!checkFlagA) {
				canLogin = true;
			} else {
				if (!checkLoginState(uss)) {
					if (yybNames != null && yybNames.length > 0) {
						canLogin = true;
					}
				}
			}
		}
		return canLogin;
	}

	/**
	 * 手机绑定查询
	 * @param account 用户名
	 * @return 请求内容
	 */
	private String buildMobileQuery(String account) {
		// Also clears queryingPhoneNum, so processMobileQuery reads the reply as a phone lookup
		// rather than through the openMoniAccount path.
		queryingPhoneNum = false;
		try {
			// The account is trimmed and URL-encoded as GB2312. If the charset is missing, the
			// trimmed value is not kept and the raw account is appended, giving host=bindphone, a
			// CRLF, then url=verify?reqtype=query_bind_phonenum&thsaccount=<account>.
			account = URLEncoder.encode(account.trim(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder sql = new StringBuilder();
		sql.append("host=bindphone");
		sql.append("\r\nurl=");
		sql.append("verify?reqtype=query_bind_phonenum");
		sql.append("&thsaccount=").append(account);
		return sql.toString();
	}

	/**
	 * 用户信息校验，请求登录
	 */
	private void loginWeituo() {
		// Gathers every field, builds a WeituoLoginRequest, stores it in AccountManager together
		// with the login time, starts the timeout and sends the packet. Nothing is sent when
		// AccountManager is null. A null manager or current account is only logged, and then the
		// server string is empty.
		StringBuilder serverSb = new StringBuilder();
		if (weituoInfoManager == null) {
			Logger.error("ErrorLog", "2.3 loginWeiTuo error weituoInfoManager is null");
		} else {
			WeituoAccount yybInfo = weituoInfoManager.getCurrentAccount();
			if (yybInfo == null) {
				Logger.error("ErrorLog", "2.3 loginWeiTuo error yybInfo is null");
			} else {
				// The four server parts are each followed by '#', for example a#b#c#d#.
				serverSb.append(yybInfo.serverPart1).append("#").append(yybInfo.serverPart2)
						.append("#").append(yybInfo.serverPart3).append("#")
						.append(yybInfo.serverPart4).append("#");
			}
			AccountManager accInstance = AccountManager.getInstance(getContext());
			if (accInstance == null) {
				Logger.error("ErrorLog", "2.3 loginWeiTuo error instance is null");
			} else {

				String comPass;
				if (comPassEdit != null && comPassEdit.getText() != null) {
					comPass = comPassEdit.getText().toString();
				} else {
					comPass = "";
				}
				String dynamicPass;
				if (dynamicPassEdit != null && dynamicPassEdit.getText() != null) {
					dynamicPass = dynamicPassEdit.getText().toString();
				} else {
					dynamicPass = "";
				}
				String checkCode;
				// In selector style, the single pass-type field replaces one value. Mode 0 becomes
				// the communication password, modes 1 and 2 the dynamic password, and mode 3 sends
				// check flag "1".
				if (10000 == MiddlewareProxy.getSettingsStoreRef().getInt(
						"weituo_login_command_is_selectbox_style", 0)) {
					// 密码模式选择
					switch (passTypeIndex) {
					case 0:
						comPass = passTypeEdit.getText().toString();
						checkCode = null;
						break;
					case 1:
						dynamicPass = passTypeEdit.getText().toString();
						checkCode = null;
						break;
					case 2:
						dynamicPass = passTypeEdit.getText().toString();
						checkCode = null;
						break;
					case 3:
						checkCode = "1";
						break;
					default:
						checkCode = null;
						break;
					}
				} else {
					checkCode = null;
				}

				String account = accountEdit != null && accountEdit.getText() != null
						? accountEdit.getText().toString() : "";
				String tradePass = tradePassEdit != null && tradePassEdit.getText() != null
						? tradePassEdit.getText().toString() : "";
				String mobileInfo = this.mobileInfo.getPhoneInfo();
				StringBuilder sb = new StringBuilder();

				if ("".equals(comPass)) {// 通讯密码为空
					sb.append(comPassEdit == null ? "mEditComPassword null"
								: "mEditComPassword not null");
				}
				if (yybNames == null) {
					sb.append('\n');
					sb.append("mStrsYYB null");
				}

				if (accountTypeView == null) {
					sb.append('\n').append("mBtnAccountType null");
				}

				// The phone info is prefixed with PHONE= only when it is non-empty; null or "" is
				// passed through unchanged.
				if (mobileInfo != null && !"".equals(mobileInfo)) {
					mobileInfo = "PHONE=" + mobileInfo;
				}

				// Any text in the separate code field also sets the check flag to "1", whatever
				// the pass-type mode.
				if (authenticodeEdit != null
						&& !"".equals(authenticodeEdit.getText().toString())) {
					checkCode = "1";
				}
				WeituoLoginRequest weituoLoginRequest = new WeituoLoginRequest(accInstance, account,
						tradePass, comPass, "" + yybIndex, "" + accountTypeIndex, dynamicPass,
						serverSb.toString(), mobileInfo, checkCode);
				accInstance.setLoginRequest(weituoLoginRequest);
				accInstance.setLoginTime(System.currentTimeMillis());

				// 向服务器发送登陆请求
				String isPortal = "1";
				// isPortal is "1" unless MiddlewareProxy reports special mode, in which case it is
				// "0".
				if (MiddlewareProxy.isSpecialMode()) {
					isPortal = "0";
				}
				int requestKey;
				byte[] request;
				// isXYyyb picks request key 70034 instead of 70024 and takes the check code from
				// the request object rather than the local variable.
				if (isXYyyb) {
					request = accInstance.buildLoginPacket(weituoLoginRequest.account,
							weituoLoginRequest.tradePassword, weituoLoginRequest.comPassword,
							weituoLoginRequest.yybIndex, weituoLoginRequest.accountType,
							weituoLoginRequest.dynamicPassword, weituoLoginRequest.serverInfo,
							"" + getInstanceid(), isPortal, null,
							weituoLoginRequest.mobileInfo, weituoLoginRequest.checkCode);
					requestKey = 70034;
				} else {
					request = accInstance.buildLoginPacket(weituoLoginRequest.account,
							weituoLoginRequest.tradePassword, weituoLoginRequest.comPassword,
							weituoLoginRequest.yybIndex, weituoLoginRequest.accountType,
							weituoLoginRequest.dynamicPassword, weituoLoginRequest.serverInfo,
							"" + getInstanceid(), isPortal, null,
							weituoLoginRequest.mobileInfo, checkCode);
					requestKey = 70024;
				}
				// accountTypeView is dereferenced here without a null check, so the type view must
				// exist whenever a login is sent.
				requestParams.put("mBtnAccountType",
						accountTypeView.getText().toString());
				ActionStatistics.getInstance(getContext()).onEvent("", "", "", null,
						getContext(), requestParams, "weituo_login");
				requestParams.clear();

				if (loginTimer == null) {
					loginTimer = new Timer("timer_WeituoLogin");
				}
				// 超时20秒之后取消登录; the timer starts before the request goes out, so that a
				// quick reply finds it scheduled when it cancels it.
				if (null != loginTimeoutTask) {
					// A timeout still pending means the previous login got no reply. It is
					// cancelled and client event (2, -1) is sent before a new timeout starts.
					cancelLoginTimer();
					MiddlewareProxy.sendClientEventB(2, -1);
				}
				loginTimeoutTask = new LoginTimeoutTask(this);
				// The delay is 20000 ms. If no reply cancels it first, LoginTimeoutTask runs on
				// the loginTimer thread.
				loginTimer.schedule(loginTimeoutTask, 20000L);
				MiddlewareProxy
						.sendBytes(2602, 1803, requestKey, request, 0, request.length, false, false, true);
			}
		}
	}

	/**
	 * 发送获取短信密码请求
	 * 
	 */
	private void sendQueryLogin() {
		// Sends packet 2682 under key 70024 carrying only the account, trade password, branch and
		// type indexes and the instance id; all other packet fields are null. The account and
		// trade password must both be non-empty after trimming, otherwise a dialog is shown and
		// nothing is sent.
		String prompt = tradePassEdit.getText().toString().trim();
		String account = accountEdit.getText().toString().trim();
		// 密码为空或者帐号为空
		if (account == null || "".equals(account) || prompt == null || "".equals(prompt)) {
			showDialog(getResources().getString(R.string.revise_notice),
					getResources().getString(R.string.account_or_pass_is_null));
			return;
		}
		String checkCode = null;
		AccountManager accessInstance = AccountManager.getInstance(getContext());
		String username = accountEdit != null && accountEdit.getText() != null
				? accountEdit.getText().toString() : "";
		String promptVal = tradePassEdit != null && tradePassEdit.getText() != null
				? tradePassEdit.getText().toString() : "";
		String comPassVal;
		if (comPassEdit != null && comPassEdit.getText() != null) {
			comPassVal = comPassEdit.getText().toString();
		} else {
			comPassVal = "";
		}
		String dynamicVal = dynamicPassEdit != null && dynamicPassEdit.getText() != null
				? dynamicPassEdit.getText().toString() : "";
		StringBuilder address = new StringBuilder();
		if (weituoInfoManager == null) {
			Logger.error("ErrorLog", "2.3 loginWeiTuo error weituoInfoManager is null");
		} else {
			WeituoAccount yybConfig = weituoInfoManager.getCurrentAccount();
			if (yybConfig == null) {
				Logger.error("ErrorLog", "2.3 loginWeiTuo error yybInfo is null");
			} else {
				address.append(yybConfig.serverPart1).append("#").append(yybConfig.serverPart2)
						.append("#").append(yybConfig.serverPart3).append("#")
						.append(yybConfig.serverPart4).append("#");
			}
			String phone = this.mobileInfo.getPhoneInfo();
			StringBuilder msg = new StringBuilder();
			if ("".equals(comPassVal)) {
				msg.append(comPassEdit == null ? "mEditComPassword null" : "mEditComPassword not null");
			}
			if (yybNames == null) {
				msg.append('\n');
				msg.append("mStrsYYB null");
			}
			if (accountTypeView == null) {
				msg.append('\n').append("mBtnAccountType null");
			}
			String mobile = phone != null && !"".equals(phone) ? "PHONE=" + phone : phone;
			String authCheck = authenticodeEdit != null
					&& !"".equals(authenticodeEdit.getText().toString()) ? "1" : checkCode;

			// The request object is built the same way as in loginWeituo, but only its account,
			// trade password, branch and type go into this packet.
			WeituoLoginRequest weituoLoginRequest = new WeituoLoginRequest(accessInstance, username,
					promptVal, comPassVal, "" + yybIndex, "" + accountTypeIndex, dynamicVal,
					address.toString(), mobile, authCheck);
			byte[] arrayOfByte = accessInstance
					.buildLoginPacket(weituoLoginRequest.account,
							weituoLoginRequest.tradePassword, null,
							weituoLoginRequest.yybIndex, weituoLoginRequest.accountType,
							null, null, "" + getInstanceid(), null,
							null, null, null);
			MiddlewareProxy
					.sendBytes(2682, 1803, 70024, arrayOfByte,
							0, arrayOfByte.length, false, false, true);
		}
	}

	/**
	 * 校验输入项
	 * 
	 * @return 输入有错误返回false，没错误返回true
	 */
	private boolean validateInput() {
		// Checks, in this order, the account, its length, the trade password, the separate code
		// row and the pass-type code. It stops at the first failure with a dialog or a posted
		// runnable and returns true only if every check passes.
		if (this.accountEdit != null) {
			// 获取用户名
			String account = this.accountEdit.getText().toString();
			if (account == null || "".equals(account)) {
				showDialog(getResources().getString(R.string.revise_notice),
						getResources().getString(R.string.wt_notice_account_empty));
				return false;
			}
			// With a limit of 10, a 9- or 11-character account is rejected and the message shows
			// the number 10.
			if (accountLengthLimit != 0
					&& account.length() != accountLengthLimit) {
				showDialog(getResources().getString(R.string.revise_notice),
						String.format(
								getResources().getString(R.string.wt_notice_account_not_enough),
								Integer.valueOf(accountLengthLimit)));
				return false;
			}
		}
		// 密码不能为空
		if (tradePassEdit != null) {
			String tradePass = this.tradePassEdit.getText().toString();
			// "".endsWith(x) is true only when x is empty, so this is an emptiness test.
			if (tradePass == null || "".endsWith(tradePass)) {
				showDialog(getResources().getString(R.string.revise_notice),
						getResources().getString(R.string.wt_notice_password_empty));
				return false;
			}
		}
		// 验证码验证
		if (authenticodeEdit != null && this.authenticodeShown) {
			String code = this.authenticodeEdit.getText().toString();
			if (code == null || "".endsWith(code)) {
				post(new AuthenticodeEmptyRunnable(this));
				return false;
			}
			if (!code.equals(authenticodeText.getText().toString())) {
				post(new AuthenticodeMismatchRunnable(this));
				return false;
			}
		}
		// With pic_yzm_isneed at 10000 the typed code is compared with the picture code, and with
		// 0 it is compared with the generated text code. Any other value skips both comparisons,
		// so a non-empty entry passes.
		int tpModel = MiddlewareProxy.getSettingsStoreRef().getInt(
				"pic_yzm_isneed", 0);
		if (passTypeEdit != null && passTypeIndex == 3) {
			String psAuthenticode = this.passTypeEdit.getText().toString();
			if (psAuthenticode == null || "".endsWith(psAuthenticode)) {
				post(new PassTypeCodeEmptyRunnable(this));
				return false;
			}
			if (!psAuthenticode.equals(PictureCodeGenerator.getInstance().getCode()) && tpModel == 10000) {
				post(new PictureCodeMismatchRunnable(this));
				return false;
			}
			if (!psAuthenticode.equals(passTypeAuthenticode.getText().toString())
					&& tpModel == 0) {
				post(new PassTypeCodeMismatchRunnable(this));
				return false;
			}
		}
		return true;
	}

	@Override
	public void onChanged(LoginCheckBox checkBox, boolean isChecked) {
		// Only the remember-account box is handled. Unticking it also unticks and disables
		// remember-password, because the password is saved only with its account.
		if (accountCheckBox == checkBox) {
			if (isChecked) {
				// The alert needs alert mode and all five state bits. A fresh state of 31 shows
				// it, while 15 after a branch choice or 29 after onForeground does not. The state
				// is then reset to 31, so the next tick can alert again.
				if (saveAccountAlertFlag && SAVE_ACCOUNT_ALERT_VALUE == (saveAccountState & SAVE_ACCOUNT_ALERT_VALUE)) {
					String title = getResources().getString(
							R.string.save_account_alert_title);
					String content = getResources().getString(
							R.string.save_account_alert_content);
					showDialog(title, content);
				}
				saveAccountState = SAVE_ACCOUNT_ALERT_VALUE;
				comPassCheckBox.setEnabled(true);
			} else {
				comPassCheckBox.setChecked(false);
				comPassCheckBox.setEnabled(false);
			}
		}
	}

	/**
	 * Uses the views without null checks, except passTypeEdit, so it depends on initViews having
	 * found them.
	 */
	private void clearAllFocus() {
		loginButton.clearFocus();
		accountEdit.clearFocus();
		accountCheckBox.clearFocus();
		tradePassEdit.clearFocus();
		comPassEdit.clearFocus();
		dynamicPassEdit.clearFocus();
		comPassCheckBox.clearFocus();
		yybSelectLayout.clearFocus();
		accountTypeView.clearFocus();
		authenticodeEdit.clearFocus();
		if (passTypeEdit != null) {
			passTypeEdit.clearFocus();
		}
	}

	@Override
	public void onPageFinishInflate() {
		if(jumpAppView!=null){
			jumpAppView.onPageFinishInflate();
		}
	}

	public int OnNotifyProcess(String message) {
		return 0;
	}

	@Override
	public void onBackground() {
		// Clears the passwords, pending page targets and the verify executor, so nothing from this
		// visit acts after the page returns. The keyboard helper is dropped, and
		// initSecurityHelper builds a new one on the next foreground.
		clearAllFocus();
		removePassText();
		pendingFrameTag = null;
		if (verifyExecutor != null && !verifyExecutor.isShutdown()) {
			verifyExecutor.shutdownNow();
			verifyExecutor = null;
		}
		pendingFrame2702 = false;
		pendingFrame3200 = false;
		pendingGotoFlag = false;
		removePopAccoutList();
		pendingRuntimeParam2 = null;
		if (keyboardHelper != null) {
			keyboardHelper.hide();
			keyboardHelper = null;
		}
	}

	public void removePassText() {
		if (tradePassEdit != null && tradePassEdit.getText() != null
				&& tradePassEdit.getText().toString().length() > 0) {
			tradePassEdit.setText("");
		}
		if (passTypeEdit != null && passTypeEdit.getText() != null
				&& passTypeEdit.getText().toString().length() > 0) {
			passTypeEdit.setText("");
		}
		// The communication password is kept only when its remember box is ticked; the trade and
		// pass-type fields are always emptied.
		if (comPassEdit != null && !comPassCheckBox.isChecked()
				&& comPassEdit.getText() != null
				&& comPassEdit.getText().toString().length() > 0) {
			comPassEdit.setText("");
		}
	}

	@Override
	public void onForeground() {
		// When is_hq_login_closeable is 10000, a pending quote login is taken once: the shared
		// flag is cleared and hqLoginFlag is set for this visit.
		if (MiddlewareProxy.getSettingsStoreRef().getInt(
				"is_hq_login_closeable", 0) == 10000) {
			HgtStockInfo hgt = MiddlewareProxy.getUserConfig();
			if (hgt.isHqLoginPending()) {
				hgt.setHqLoginPending(false);
				hqLoginFlag = true;
			} else {
				hqLoginFlag = false;
			}
		}
		alertShownFlag = false;
		// The session check runs in standalone mode or with checkFlagA on, and only when
		// checkFlagB is on and no quote login was pending.
		if ((HexinApplication.getInstance().isStandaloneMode() || checkFlagA) && checkFlagB && !hqLoginFlag) {
			checkLoginState(MiddlewareProxy.getUserSession());
		}
		yybLoadPending = true;
		// The handler is asked to refresh (message 4) only when saved accounts exist.
		if (weituoInfoManager != null && weituoInfoManager.getAllAccounts() != null
				&& weituoInfoManager.getAllAccounts().size() > 0) {
			sendRefreshMessage();
		}
		updateAccountTextView();
		resetTradeFlags();
		clearAllFocus();
		if (!mobileInfo.isPhoneVerified() && phoneVerifyFlag == 10000) {
			gotoVerifyPhoneNum();
		}
		getNewAuthentiCode();
		applyTheme();
		if(jumpAppView!=null){
			jumpAppView.onForeground();
		}
		// Without alert mode, remember is always ticked on entry. In alert mode it is ticked only
		// when a current account is stored, and bit 1 is cleared first (31 & 0x1d = 29) so that
		// tick shows no alert.
		if (!saveAccountAlertFlag) {
			accountCheckBox.setChecked(true);
		}

		if (saveAccountAlertFlag && WeituoAccountManager.getInstance(getContext()).getCurrentAccount() != null) {
			saveAccountState &= 0x1d;
			accountCheckBox.setChecked(true);
		}
		if (keyboardHelper != null) {
			keyboardHelper.hide();
		}

		initSecurityHelper();
	}

	/**
	 * Marks the shared user config as logged out, resets its mode to the default and clears the
	 * account and extra info. A null config is skipped.
	 */
	private void resetTradeFlags() {
		HgtStockInfo hgtInfo = MiddlewareProxy.getUserConfig();
		if (hgtInfo != null) {
			hgtInfo.setWeituoLoggedIn(false);
			hgtInfo.setAccountSwitched(false);
			hgtInfo.setLoginChecked(false);
			hgtInfo.setRzrqLogin(false);
			hgtInfo.setRelogged(false);

			hgtInfo.setCurrentMode(hgtInfo.getDefaultMode());
			hgtInfo.setAccount(null);
			hgtInfo.setExtraInfo((HashMap) null);
		}
	}

	@Override
	public void onRemove() {
		// Clears both check boxes and the jump view, unregisters from ClientManager and the theme
		// listeners, and stops all timers and the executor so no task calls back into a removed
		// view.
		if (accountCheckBox != null) {
			accountCheckBox.clear();
		}
		if (comPassCheckBox != null) {
			comPassCheckBox.clear();
		}
		if (jumpAppView != null) {
			jumpAppView.onRemove();
		}

		ClientManager.removeClient(this);
		PageHost currentStock = MiddlewareProxy.getPageHostRef();
		if (currentStock != null) {
			ThemeUtils.removeThemeChangeListener(this);
		}
		// Timer.cancel ends the thread and drops any scheduled task. The cancelLoginTimer call
		// after it then only releases the task reference.
		if (loginTimer != null) {
			loginTimer.cancel();
			loginTimer = null;
		}
		cancelLoginTimer();
		if (verifyExecutor != null && !verifyExecutor.isShutdown()) {
			verifyExecutor.shutdownNow();
			verifyExecutor = null;
		}

	}

	@Override
	public void onActivity() {
	}

	@Override
	public void lock() {
		if (keyboardHelper != null) {
			keyboardHelper.hide();
		}
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(RuntimeParam tp) {
		// Routes a runtime parameter by type. Types 21, 41, 5, 52, 49 and 34 only store pending
		// targets, and other types go on to checks on the value's class. directGotoFrameId is
		// reset first, so an old target never outlives a new parameter.
		if (tp == null) {
			return;
		}
		directGotoFrameId = 0;

		int rtpType = tp.getType();
		if (rtpType == 21) {
			runtimeJump = (ButtonData) tp.getValue();
			if (3848 == runtimeJump.getFrameId()) {
				pendingTradeFrameFlag = true;
			}
		} else if (rtpType == 41) {
			pendingFrameTag = tp.getValue().toString();
		} else if (rtpType == 5) {
			directGotoFrameId = ((Integer) tp.getValue()).intValue();
		} else if (rtpType == 52) {
			pendingGotoRequest = (TradeRequest) tp.getValue();
		} else if (rtpType == 49) {
			pendingGotoFlag = true;
			pendingRuntimeParam = tp;
		} else if(tp.getType() == 34){
			pendingRuntimeParam2 = tp;
		} else {
			// For type 30, events 6031 and 6032 send trade requests 2012 and 2015, but only with a
			// valid session. Other events fall through to the checks below.
			if (rtpType == 30) {
				// 检查登录状态
				if (checkLoginState(MiddlewareProxy.getUserSession())) {
					return;
				}
				PageEvent cwEvent = (PageEvent) tp.getValue();
				switch (cwEvent.getId()) {
				case 6031:
					MiddlewareProxy.sendRequestInfo((Request) new TradeRequest(1, 2012));
					return;
				case 6032:
					MiddlewareProxy.sendRequestInfo((Request) new TradeRequest(1, 2015));
					return;
				default:
					break;
				}
			}
			if (rtpType == 38) {
				needRefresh = true;
			}
			Object e = tp.getValue();
			if (e instanceof NoticeMessage) {
				NoticeMessage vs = (NoticeMessage) e;
				if (vs.getId() == 3000) {
					ToastHelper.makeText(appContext, getContext().getResources().getString(R.string.login_first), 4000, 1).show();
				}
			} else if (e instanceof Integer) {
				int reqid = ((Integer) e).intValue();
				if (reqid == 2702) {
					pendingFrame2702 = true;
				} else if (reqid == 3200) {
					pendingFrame3200 = true;
				} else if (reqid == 3752) {
					pendingFrame3752 = true;
				} else if (reqid == 3751) {
					pendingFrame3751 = true;
				} else if (reqid == 3423) {
					pendingFrame3423 = true;
				} else if (reqid == 3601) {
					pendingGotoFlag = true;
					pendingRuntimeParam = new RequestParam(49, null);
				} else if (reqid == 3706) {
					pendingAddFlag = true;
				} else if (reqid == 2021) {
					reLoad = true;
					loginStyle = 1;
				} else if (reqid == 2022) {
					reLoad = true;
					loginStyle = 0;
				} else if (reqid == 3000) {
					loginStyle = 0;
				} else if (reqid == 3001) {
					loginStyle = 1;
				} else if (reqid == 2000) {
					ToastHelper.makeText(appContext, getResources().getString(R.string.yyb_add_success), 2000, 2).show();
				} else if (reqid == 2001) {
					ToastHelper.makeText(appContext, getResources().getString(R.string.yyb_add_duplicate), 2000, 4).show();
				}
			} else if (e instanceof BinaryNetMessage) {
				cancelLoginTimer();
				handleSubmitResult((BinaryNetMessage) e);
			} else if (e instanceof String) {
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void receive(DataPacket packet) {
		// Every incoming packet cancels the login timeout, including ones not tied to the login.
		cancelLoginTimer();
		if (packet instanceof NoticeMessage) {
			handleTextStruct((NoticeMessage) packet);
		} else if (packet instanceof BinaryNetMessage) {
			handleSubmitResult((BinaryNetMessage) packet);
		} else if (packet instanceof CtrlDataMessage) {
			handleLoginInfo((CtrlDataMessage) packet);
		}
	}

	/**
	 * Posted, so the dialog is built on the UI thread whichever thread calls this.
	 */
	public void showGoWeituoHostDialog(CharSequence title, CharSequence content) {
		post(new LoginConfirmDialogTask(this, title.toString(), content.toString()));
	}

	/**
	 * Posted to the UI thread. handleTextStruct and handleLoginResponse check pendingTaskDone
	 * before calling this.
	 */
	protected void postPendingTask() {
		post(new PendingTaskRunnable(this));
	}

	// 输入内容不能包含特殊字符
	private boolean isValidInput(String text) {
		// Rejects text that contains #, |, *, & or ￥; for example "ab#1" fails and "ab1" passes.
		return !text.contains("#") && !text.contains("|") && !text.contains("*")
				&& !text.contains("&") && !text.contains("￥");
	}

	/**
	 * Returns null when the context is null. Otherwise it returns a dialog with a themed content
	 * view inflated and coloured here; no click handlers are attached in this method.
	 */
	private Dialog createMobileDialog(Context context) {
		Dialog dialog = null;
		if (context != null) {
			dialog = new Dialog(context, R.style.JiaoYiDialog);
			View editView = LayoutInflater.from(context).inflate(
					R.layout.dialog_ylxx_info_view, null);
			editView.setBackgroundColor(ThemeUtils.getColor(context, R.color.global_bg));
			((TextView) editView.findViewById(R.id.dialog_title))
					.setTextColor(ThemeUtils.getColor(context, R.color.text_dark_color));
			editView.findViewById(R.id.top_line).setBackgroundColor(
					ThemeUtils.getColor(context, R.color.list_divide_color));
			editView.findViewById(R.id.bottom_line).setBackgroundColor(
					ThemeUtils.getColor(context, R.color.new_blue));
			((EditText) editView.findViewById(R.id.ylxx_et))
					.setHintTextColor(ThemeUtils.getColor(getContext(), R.color.text_light_color));
			Button ok = (Button) editView.findViewById(R.id.ok_btn);
			ok.setBackgroundResource(ThemeUtils.getDrawableRes(context, R.drawable.jiaoyi_dialog_btn_bg));
			ok.setTextColor(ThemeUtils.getColor(context, R.color.new_blue));
			dialog.setContentView(editView);
		}
		return dialog;
	}

	/**
	 * Sends the same command that resumeLoginFlow sends on its failure branch.
	 */
	private void sendLoginResetRequest() {
		MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
	}

	/**
	 * Notices from frames other than 2012, 2616, 2602, 1803, 1818 and 1817 take the first branch,
	 * and notices from those frames take the second. The title falls back to a fixed default when
	 * empty, and every notice is recorded at the end.
	 */
	public void handleTextStruct(NoticeMessage notice) {
		int code = notice.getId();
		String title = "提示";
		if (notice.getTitle() != null && !"".equals(notice.getTitle())) {
			title = notice.getTitle();
		}
		String content = notice.getContent();
		Logger.debug("WeituoLogin", "handleTextStruct##" + content);
		if (notice.getFrameId() != 2012 && notice.getFrameId() != 2616 && notice.getFrameId() != 2602
				&& notice.getFrameId() != 1803 && notice.getFrameId() != 1818
				&& notice.getFrameId() != 1817) {
			// In the first branch, 3044 completes the login, 3088 asks for confirmation, 3114
			// resumes the flow, and 3115 resets the flags and re-requests before showing its text.
			// 3051, 3052 and any other code with title and content just show it.
			if (code == 3044) {
				onLoginCompleted(content);
			} else if (code != 3052 && code != 3051) {
				if (code == 3088) {
					showGoWeituoHostDialog(title, content);
				} else if (code == 3114) {
					resumeLoginFlow();
				} else if (code == 3115) {
					resetTradeFlags();
					request();
					showDialog(title, content);
				} else if (title != null && content != null) {
					showDialog(title, content);
				}
			} else {
				showDialog(title, content);
			}
		} else {
			// Codes 3026, 1026 and 1013 recheck the session. For 3026 with a valid session whose
			// user is temporary or has a mobile, the branch and type lists are emptied.
			if (code == 3026 || notice.getId() == 1026 || notice.getId() == 1013) {
				TradeStatus uss = MiddlewareProxy.getUserSession();
				if (uss.isInvalid()) {
					if (!alertShownFlag) {
						alertShownFlag = true;
						MiddlewareProxy.sendRequestInfo(new StockRequest(1, 0, false));
					}
				} else if ((TextUtil.isTempUser(uss.getUserName())
						|| uss.getMobile() != null && uss.getMobile().length() != 0) && code == 3026) {
					clearYybLists();
				}
			}
			if (code == 3045) {
				post(new Notice3045Runnable(this));
			} else if (code == 3046) {
				if (content != null) {
					showEmergyDialog(content);
				}
			} else if (code == 3053) {
				// 3053 runs the pending task now for XY branches. For other branches it sets
				// postTaskAfterLogin so handleLoginResponse runs the task later.
				if (isXYyyb) {
					if (!pendingTaskDone) {
						postPendingTask();
					}
				} else {
					postTaskAfterLogin = true;
				}
			} else if (code == 3055) {
				// 3055 stores its title in clearingTipTitle and shows the content when there is
				// any.
				if (title == null) {
					title = clearingTipTitle;
				} else {
					clearingTipTitle = title;
				}
				if (content != null) {
					showDialog(title, content);
				}
			} else if (title != null && content != null) {
				showDialog(title, content);
			}
		}
		Logger.recordShow(notice.getFrameId(), notice.getPageId(), notice.getInstanceId(), 10,
				"COMPONENT_SHOW_ENTILY");
	}

	/**
	 * Finishes an XY-style login. It marks the shared config logged in, requests page 2647 with
	 * the "xyyyb" param and notifies the listener. A non-null emergyMsg is shown as a system
	 * message.
	 */
	private void onLoginCompleted(String emergyMsg) {
		if (getChangeLoginStyle() == 10000) {
			WeituoAccount loginWtInfo = WeituoAccountManager.getInstance(getContext()).getCurrentAccount();
			if (loginWtInfo != null) {
				loginWtInfo.yybIndex = yybIndex;
				loginWtInfo.account = accountEdit.getText().toString();
				loginWtInfo.tradePassword = tradePassEdit.getText().toString();
				MiddlewareProxy.getUserConfig().setXyAccount(loginWtInfo);
			}
		}
		// For qsid "166", a DelayedLoginTask runs after 1000 ms on the shared timer thread.
		if ("166".equals(qsid2)) {
			scheduleDelayedTask(1000L);
		}
		String user = accountEdit.getText().toString();
		HgtStockInfo userInfo = MiddlewareProxy.getUserConfig();
		((HexinApplication) getContext().getApplicationContext()).setPendingTip((String) null);
		userInfo.setRzrqLogin(true);
		userInfo.setWeituoLoggedIn(true);
		userInfo.setFirstPageShown(false);
		TradeRequest request = new TradeRequest(0, 2647);
		RequestParam param = new RequestParam(0, "xyyyb");
		request.setCheckLogin(false);
		request.setParam(param);
		MiddlewareProxy.sendRequestInfo((Request) request);
		if (MiddlewareProxy.getSettingsStoreRef().getInt("is_query_user_risk_info_rzrq", 0) == 10000) {
			new RiskLevelHandler().request();
		}
		if (emergyMsg != null) {
			showEmergyDialog(emergyMsg);
		}
		if (loginStateListener != null) {
			loginStateListener.onStateChanged(user, null, true);
		}
	}

	/**
	 * Posts empty arrays rather than null, because the post helpers drop null, and then sends
	 * handler message 1.
	 */
	private void clearYybLists() {
		postYybNames(new String[0], 0);
		postAccountTypeNames(new String[0], 0);
		handler.sendEmptyMessage(1);
	}

	/**
	 * Maps a string mode to row visibility: "1" hides both rows, "2" shows only the trade row, "3"
	 * shows only the dynamic row, and any other number shows both. Non-numeric strings are caught
	 * and logged, and non-string objects do nothing.
	 */
	private void setCtrlVisible(Object obj) {
		try {
			if (obj instanceof String) {
				switch (Integer.parseInt((String) obj)) {
				case 1:
					hideTradePassRow();
					hideDynamicPassRow();
					setEditTextIMEOption(EditorInfo.IME_ACTION_NONE);
					break;
				case 2:
					hideDynamicPassRow();
					showTradePassRow();
					setEditTextIMEOption(EditorInfo.IME_ACTION_GO);
					break;
				case 3:
					hideTradePassRow();
					showDynamicPassRow();
					setEditTextIMEOption(EditorInfo.IME_ACTION_SEARCH);
					break;
				default:
					showTradePassRow();
					showDynamicPassRow();
					setEditTextIMEOption(EditorInfo.IME_ACTION_SEARCH);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setEditTextIMEOption(int imeOption) {
		tradePassEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		comPassEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		dynamicPassEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		passTypeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		authenticodeEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
	}

	/**
	 * 得到账户登录区域top的绝对像素
	 * 
	 * @return
	 */
	private int getAccountEditLayoutTopPixel() {
		// Returns the edit area's screen top minus (title bar height + 5) minus the window's
		// visible top. For example, a top of 400 with a 96 px title bar and a visible top of 60
		// gives 400 - 101 - 60 = 239. It returns 0 when the layout is missing or its top is
		// negative.
		LinearLayout layout = (LinearLayout) findViewById(R.id.edit_layout);
		if (layout == null) {
			return 0;
		}
		Rect rect = new Rect();
		layout.getGlobalVisibleRect(rect);
		int titleHeight = appContext.getResources().getDimensionPixelSize(
				R.dimen.titlebar_height) + 5;
		if (rect.top < 0) {
			return 0;
		}
		Rect scrolledRect = new Rect();
		if (MiddlewareProxy.getPageHostRef() != null) {
			Activity host = MiddlewareProxy.getPageHostRef().getActivity();
			if (host != null && !host.isFinishing()) {
				host.getWindow().getDecorView().getWindowVisibleDisplayFrame(
						scrolledRect);
			}
		}

		return rect.top - titleHeight - scrolledRect.top;
	}

	/**
	 * Works out how much taller the content must be when the four-row keyboard shows, based on the
	 * login button's bottom. With 100 px keys the base is 410; on a 1920 px screen with the button
	 * bottom at 1600, the result is 410 - 320 = 90. A clipped button pushes its bottom down by the
	 * hidden part plus 5, and with no visible button the full 410 is returned.
	 */
	private int getScrollHeightWhenShowKeyboard() {
		Rect rect = new Rect();
		int loginHeight = 0;
		if (loginButton != null && loginButton.getVisibility() == View.VISIBLE) {
			loginButton.getGlobalVisibleRect(rect);
			loginHeight = loginButton.getHeight();
		}

		int customHeight = getResources()
				.getDimensionPixelSize(R.dimen.key_height) * 4 + 10;
		int screenHeight = appContext.getResources().getDisplayMetrics().heightPixels;
		int height = rect.bottom;
		if (loginHeight > rect.bottom - rect.top) {
			height = loginHeight - (rect.bottom - rect.top) + 5 + rect.bottom;
		}
		if (height <= 0) {
			// 屏幕上不显示登录按钮
			return customHeight;
		}
		customHeight = customHeight
				- (screenHeight > height ? screenHeight - height : 0);

		return customHeight;

	}

	/**
	 * Skipped for qsid "33" and when a valid helper already exists. Otherwise each input field is
	 * registered with an EditTextLimiter of value 7, the account as plain text and the rest
	 * hidden. The helper is then handed to MiddlewareProxy.
	 */
	private void initSecurityHelper() {
		if ("33".equals(qsid2)) {
			return;
		}
		if (keyboardHelper != null && keyboardHelper.isValid()) {
			return;
		}
		keyboardHelper = new KeyboardHelper(appContext);
		KeyboardStateListener listener = new KeyboardStateListener(this);
		keyboardHelper.setKeyboardListener(listener);
		KeyboardAuthListener onAuthListener = new KeyboardAuthListener(this);
		keyboardHelper.setKeyListener(onAuthListener);
		EditTextLimiter accountTextLimit = new EditTextLimiter(accountEdit, 7);
		accountTextLimit.setPlainText(true);
		keyboardHelper.addEditText(accountTextLimit);
		EditTextLimiter passwordTextLimit = new EditTextLimiter(comPassEdit, 7);
		passwordTextLimit.setPlainText(false);
		keyboardHelper.addEditText(passwordTextLimit);
		EditTextLimiter dynamicTextLimit = new EditTextLimiter(dynamicPassEdit,
				7);
		dynamicTextLimit.setPlainText(false);
		keyboardHelper.addEditText(dynamicTextLimit);
		EditTextLimiter tmpPswTextLimit = new EditTextLimiter(tradePassEdit, 7);
		tmpPswTextLimit.setPlainText(false);
		keyboardHelper.addEditText(tmpPswTextLimit);
		EditTextLimiter tmpAuthTextLimit = new EditTextLimiter(passTypeEdit,7);
		tmpAuthTextLimit.setPlainText(false);
		keyboardHelper.addEditText(tmpAuthTextLimit);
		EditTextLimiter authenticodeLimit = new EditTextLimiter(
				authenticodeEdit, 7);
		authenticodeLimit.setPlainText(false);
		keyboardHelper.addEditText(authenticodeLimit);
		MiddlewareProxy.setPageDef(keyboardHelper);

	}

	/**
	 * When isMove is false and modal is positive, the child's bottom is set to modal and 0 is
	 * returned. When isMove is true, the old bottom is returned and the bottom grows by modal:
	 * bottom 1200 with modal 300 returns 1200 and leaves 1500. Releases before ICE_CREAM_SANDWICH
	 * use layout(), later ones setBottom().
	 */
	private int scrollChildTo(int modal, boolean isMove) {
		int ret = 0;
		View child = scrollView.getChildAt(0);

		if (child != null) {
			if (!isMove) {
				if (modal > 0) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						child.layout(child.getLeft(), child.getTop(), child
								.getRight(), modal);
					} else {

						child.setBottom(modal);
					}
				}
			} else {
				ret = child.getBottom();
				if (modal >= 0) {
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						child.layout(child.getLeft(), child.getTop(), child
								.getRight(), ret + modal);
					} else {
						child.setBottom(ret + modal);

					}
				}
			}
		}
		return ret;
	}

	@Override
	public IBinder getApplicationWindowToken() {
		IBinder token = super.getApplicationWindowToken();
		return token;
	}

	/**
	 * The show helpers change only visibility. They assume these layout ids exist, because
	 * findViewById results are not null-checked except for line3 when hiding.
	 */
	private void showTradePassRow() {
		LinearLayout transLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
		if (transLayout.getVisibility() == View.GONE) {
			transLayout.setVisibility(View.VISIBLE);
		}
		View line2 = findViewById(R.id.line2);
		if (line2.getVisibility() == View.GONE) {
			line2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Empties comPassEdit before hiding, so a hidden row never sends a stale value.
	 */
	private void hideTradePassRow() {
		comPassEdit.setText("");
		LinearLayout transLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
		if (transLayout.getVisibility() == View.VISIBLE) {
			transLayout.setVisibility(View.GONE);
		}
		View line2 = findViewById(R.id.line2);
		if (line2.getVisibility() == View.VISIBLE) {
			line2.setVisibility(View.GONE);
		}
	}

	private void showDynamicPassRow() {
		LinearLayout trustLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
		if (trustLayout.getVisibility() == View.GONE) {
			trustLayout.setVisibility(View.VISIBLE);
		}
		View line3 = findViewById(R.id.line3);
		if (line3.getVisibility() == View.GONE) {
			line3.setVisibility(View.VISIBLE);
		}
	}

	private void hideDynamicPassRow() {
		dynamicPassEdit.setText("");
		LinearLayout trustLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
		if (trustLayout.getVisibility() == View.VISIBLE) {
			trustLayout.setVisibility(View.GONE);
		}
		View line3 = findViewById(R.id.line3);
		if (line3 != null && line3.getVisibility() == View.VISIBLE) {
			line3.setVisibility(View.GONE);
		}
	}

	/**
	 * Data type 1 is the login reply and 4 is the phone-lookup reply; other types are ignored. For
	 * qsid "552", a login reply only sets reLoad and sends handler message 7, without reading the
	 * data.
	 */
	private void handleSubmitResult(BinaryNetMessage response) {
		switch (response.getDataType()) {
		case 1:
			// 请求登陆
			qsid2 = new KeyValueParser(AppContext.getInstance().getAppInfo().getConfigString())
					.getValue("qsid");
			if ("552".equals(qsid2)) {
				reLoad = true;
				handler.sendEmptyMessage(7);
				break;
			}
			handleLoginResponse(response);
			Logger.recordShow(2602, 1803, response.getInstanceId(),
					10, "COMPONENT_SHOW_ENTILY");

			// The listener is notified after handleLoginResponse returns, whichever branch it
			// took.
			String user = accountEdit.getText().toString();
			if (loginStateListener != null) {
				loginStateListener.onStateChanged(user, null, true);
			}
			break;
		case 4:
			processMobileQuery(response);
			Logger.recordShow(4209, 1101, response.getInstanceId(),
					10, "COMPONENT_SHOW_ENTILY");
			break;
		default:
			break;
		}
	}

	/**
	 * Error code -1 means the login is already in place: non-XY branches resume the flow and XY
	 * branches complete it. Any other code carries form data by control id: 36609 branches, 36657
	 * codes, 36610 account types, 36642 the XY flag, 36635 double auth and 36663 position config.
	 */
	public void handleLoginInfo(CtrlDataMessage response) {
		int errCode = response.getErrorCode();
		if (errCode == -1) {
			if (!isXYyyb) {
				resumeLoginFlow();
			} else {
				onLoginCompleted((String) null);
			}
		} else {
			String strsYYB = response.getCtrlContent(36609);
			Logger.info("LoginDebug", "content=" + strsYYB);
			int yybType = response.getCtrlType(36609);
			// Only the low byte of the control type is the default index; type 0x0103 gives 3.
			int tempIndexYyb = yybType & 0xff;
			if (getChangeLoginStyle() == 10000) {
				if (loginStyle == 2) {
					tempIndexYyb = yybType & 0xff;
				} else {
					tempIndexYyb = loginStyle;
				}
			}
			if (strsYYB != null) {
				String[] strstrsYYB = strsYYB.split("\n");
				if (strsYYB != null) {
					postYybNames(strstrsYYB, tempIndexYyb);
				}
			}

			int currentYyb = getYybIndex();
			// When the server's index differs from the saved one and branches exist, the handler
			// gets message 5 with the saved index, once per visit through yybLoadPending. While
			// yybNames is still null (it is filled by a posted runnable), a positive errCode
			// passes the size test instead.
			if (tempIndexYyb != currentYyb
					&& (yybNames != null ? yybNames.length : errCode) > 0 && yybLoadPending) {
				yybLoadPending = false;
				Message msg = new Message();
				msg.what = 5;
				msg.arg1 = currentYyb;
				handler.sendMessage(msg);
			}

			if ("33".equals(qsid2)) {
				String codeStr = response.getCtrlContent(36657);
				Logger.info("LoginDebug", "code=" + codeStr);
				int codeType = response.getCtrlType(36657) & 0xff;
				if (codeStr != null) {
					String[] strstrsCode = codeStr.split("\n");
					if (strstrsCode != null && strstrsCode.length > 0) {
						verifyCodes = new String[strstrsCode.length];
						for (int i = 0; i < strstrsCode.length; i++) {
							verifyCodes[i] = strstrsCode[i].trim();
						}
					}
				}
			}

			String strsItemIDs = response.getCtrlContent(36610);
			if (strsItemIDs != null) {
				AccountTypeItems accountBean = parseYybItems(strsItemIDs.split("\n"));
				int indexHxb = response.getCtrlType(36610) & 0xff;

				int savedIndex = getAccountTypeIndex();// 查询默认的账号类型
				int managerIndex = weituoInfoManager.getAccountTypeIndex();
				// Picks the account type index. A server index that differs from the saved one
				// wins if it is non-zero, and it is also stored in the manager. Otherwise the
				// manager's index is used, or the saved one if the manager holds -1. For example,
				// saved 2, server 0 and manager -1 give 2.
				if (indexHxb != savedIndex) {
					if (indexHxb != 0) {
						weituoInfoManager.setAccountTypeIndex(indexHxb);
					} else {
						indexHxb = (managerIndex != -1 ? managerIndex
								: savedIndex);
					}
				} else {
					indexHxb = (managerIndex != -1 ? managerIndex
							: savedIndex);
				}
				postAccountTypes(accountBean, indexHxb);
			}
			// Styles 1 and 0 force the XY flag. Style 2, or the switch being off, reads it from
			// control 36642: a first line of "1" sets it, and any other or unparsable value leaves
			// it false.
			if (getChangeLoginStyle() == 10000) {
				if (loginStyle == 1) {
					isXYyyb = true;
				} else if (loginStyle == 0) {
					isXYyyb = false;
				} else {
					isXYyyb = false;
					String strxyyyb = response.getCtrlContent(36642);
					if (strxyyyb != null) {
						String[] strstrsXgb = strxyyyb.split("\n");
						if (strstrsXgb != null && strstrsXgb.length > 0) {
							try {
								if (Integer.parseInt(strstrsXgb[0]) == 1) {
									isXYyyb = true;
								}
							} catch (Exception e) {
							}
						}
					}
				}
			} else {
				isXYyyb = false;
				String strxyyyb = response.getCtrlContent(36642);
				if (strxyyyb != null) {
					String[] strstrsXgb = strxyyyb.split("\n");
					if (strstrsXgb != null && strstrsXgb.length > 0) {
						try {
							if (Integer.parseInt(strstrsXgb[0]) == 1) {
								isXYyyb = true;
							}
						} catch (Exception e) {
						}
					}
				}
			}

			// 双重认证标志
			if (MiddlewareProxy.getSettingsStoreRef().getInt("double_authentication", 0) == 0) {
				// Read only when double_authentication is 0. The first line of control 36635 goes
				// to the handler as message 0.
				String physicalAuthentication = response.getCtrlContent(36635);
				if (physicalAuthentication != null
						&& physicalAuthentication.length() > 0) {
					String[] str = physicalAuthentication.split("\n");
					if (str.length >= 1) {
						Message msg = new Message();
						msg.what = 0;
						msg.obj = str[0];
						handler.sendMessage(msg);
					}
				}
			}
			String fundsTxt = response.getCtrlContent(36663);
			if (!TextUtils.isEmpty(fundsTxt)) {
				String[] contents = fundsTxt.split("\n");
				if (contents.length > 0) {
					PositionCalculator.applyConfig(contents[0]);
				}
			}
			// An SDK pending flag of 1 posts PendingActionRunnable after the form data is applied.
			if (SdkManager.getInstance().getPendingFlag() == 1) {
				post(new PendingActionRunnable(this));
			}
		}
	}

	/**
	 * Each line is a one-character code followed by the name: "1Shanghai" gives code "1" and name
	 * "Shanghai". Each line needs at least one character. Null or empty input returns null, which
	 * postAccountTypes ignores.
	 */
	private AccountTypeItems parseYybItems(String[] strstrsItemID) {
		AccountTypeItems bean = null;
		if (strstrsItemID != null && strstrsItemID.length > 0) {
			bean = new AccountTypeItems(null);
			int len = strstrsItemID.length;
			bean.names = new String[len];
			bean.codes = new String[len];
			for (int i = 0; i < strstrsItemID.length; i++) {
				bean.names[i] = strstrsItemID[i].substring(1);
				bean.codes[i] = strstrsItemID[i].substring(0, 1);
			}
		}
		return bean;
	}

	/**
	 * Null data counts as failure: it shows a notice, sends client event (4, -1) and clears the
	 * login request and time stored in AccountManager. With the login-style switch on, the current
	 * account is first updated with the branch, account and trade password.
	 */
	private void handleLoginResponse(BinaryNetMessage response) {
		if (getChangeLoginStyle() == 10000) {
			WeituoAccount loginWtInfo = WeituoAccountManager.getInstance(
					getContext()).getCurrentAccount();
			if (loginWtInfo != null) {
				loginWtInfo.yybIndex = yybIndex;
				loginWtInfo.account = this.accountEdit.getText().toString();
				loginWtInfo.tradePassword = tradePassEdit.getText().toString();
				MiddlewareProxy.getUserConfig().setWeituoAccount(loginWtInfo);
			}
		}
		if (response == null || response.getData() == null) {
			showDialog(getContext().getResources().getString(R.string.system_info),
					getContext().getResources().getString(R.string.weituo_notice));
			MiddlewareProxy.sendClientEventB(4, -1);
			AccountManager.getInstance(getContext()).setLoginRequest((WeituoLoginRequest) null);
			AccountManager.getInstance(getContext()).setLoginTime(0L);
			return;
		}

		if ("166".equals(qsid2)) {
			scheduleDelayedTask(1000L);
		}

		((HexinApplication) getContext().getApplicationContext()).setPendingTip((String) null);
		// On success the shared config is marked logged in, and exactly one follow-up is chosen in
		// this order: add account, 2702, 3200, 3752, 3751, goto param, 3423, button frame 3848,
		// the pending request, then the default chain.
		HgtStockInfo userInfo = MiddlewareProxy.getUserConfig();
		if (userInfo != null) {
			userInfo.setWeituoLoggedIn(true);
			userInfo.setLoginSucceeded(true);

			SpUtil.putBoolean(getContext(), "is_restore_gj_zx_login", "_key_guojin_zx_autologin",
					true);

			userInfo.setAccount(accountEdit.getText().toString());
			// The trade password is saved into the current account only when remember is ticked.
			if (accountCheckBox.isChecked()) {
				saveTradeInfo();
			}
			SdkManager.getInstance().onLoginSuccess(accountEdit.getText().toString(), tradePassEdit.getText().toString());
			if (pendingAddFlag) {
				pendingAddFlag = false;
				AccountManager accessInstance = AccountManager.getInstance(getContext());
				AddAccountHelper.addAccount(accessInstance.getAccountInfo(), accessInstance.getLoginInfo());
			} else if (pendingFrame2702) {
				pendingFrame2702 = false;
				TradeRequest cwRequest = new TradeRequest(0, 2702);
				cwRequest.setCheckLogin(false);
				cwRequest.setPageIndex(0);
				MiddlewareProxy.sendRequestInfo((Request) cwRequest);
			} else if (pendingFrame3200) {
				pendingFrame3200 = false;
				TradeRequest agRequest = new TradeRequest(0, 3200);
				agRequest.setCheckLogin(false);
				MiddlewareProxy.sendRequestInfo((Request) agRequest);
			} else if (pendingFrame3752) {
				pendingFrame3752 = false;
				TradeRequest agRequest = new TradeRequest(0, 3752);
				agRequest.setParam(new RequestParam(5, Integer.valueOf(3752)));
				agRequest.setCheckLogin(false);
				MiddlewareProxy.sendRequestInfo((Request) agRequest);
			} else if (pendingFrame3751) {
				pendingFrame3751 = false;
				TradeRequest agRequest = new TradeRequest(0, 3751);
				agRequest.setParam(new RequestParam(5, Integer.valueOf(3751)));
				agRequest.setCheckLogin(false);
				MiddlewareProxy.sendRequestInfo((Request) agRequest);
			} else if (pendingGotoFlag) {
				pendingGotoFlag = false;
				MiddlewareProxy.sendRequestInfo((Request) ActionFactory.createTradeRequest(pendingRuntimeParam));
			} else if (pendingFrame3423) {
				pendingFrame3423 = false;
				TradeRequest request = new TradeRequest(0, 3423);
				request.setParam(new RequestParam(5, Integer.valueOf(3423)));
				request.setCheckLogin(false);
				MiddlewareProxy.sendRequestInfo((Request) request);
			} else if (pendingTradeFrameFlag) {
				pendingTradeFrameFlag = false;
				TradeRequest request = new TradeRequest(0, 3848);
				runtimeJump.setIndex(0);
				request.setParam(new RequestParam(21, runtimeJump));
				request.setCheckLogin(false);
				MiddlewareProxy.sendRequestInfo((Request) request);
			} else if (pendingGotoRequest != null) {
				pendingGotoRequest.setCheckLogin(false);
				MiddlewareProxy.sendRequestInfo((Request) pendingGotoRequest);
				pendingGotoRequest = null;
			} else {
				TradeRequest tradeRequest;
				// needRefresh builds page 2250 as the default request. A pending tag, a direct
				// frame or the ActionFactory request below each replace it, so it is sent only on
				// the postTaskAfterLogin path.
				if (needRefresh) {
					TradeConfig settings = TradeConfig.getInstance();
					settings.refreshPending = true;
					settings.refreshDone = false;
					needRefresh = false;
					tradeRequest = new TradeRequest(1, 2250);
					tradeRequest.setPageIndex(0);
					userInfo.setFirstPageShown(false);
					userInfo.setNeedRefreshPage(true);
				} else {
					tradeRequest = null;
				}
				int disGroup = MiddlewareProxy.getSettingsStoreRef().getInt("is_guojin", 0);
				if (pendingFrameTag != null && disGroup == 10000 && pendingFrameTag.equals(String.valueOf(2075))) {
					userInfo.setAccount(accountEdit.getText().toString());
					tradeRequest = new TradeRequest(0, 2075);
					pendingFrameTag = null;
				} else if (directGotoFrameId != 0) {
					tradeRequest = new TradeRequest(0, directGotoFrameId);
					directGotoFrameId = 0;

					// A stock stored in the config is moved onto the request once and then cleared
					// from the config.
					if (userInfo.getStockInfo() != null) {
						StockInfo stock = userInfo.getStockInfo();
						userInfo.setStockInfo((StockInfo) null);
						tradeRequest.setParam(new RuntimeParam(1, stock));
					}
				} else if (postTaskAfterLogin) {
					postTaskAfterLogin = false;
					if (!pendingTaskDone) {
						postPendingTask();
					}
				} else {
					// 非预设的转到相应的交易界面
					tradeRequest = ActionFactory.createTradeRequest(null);
				}
				// Risk-level checks are requested alongside the page request when their switches
				// are 10000, and the first one only until the config records a check.
				if (tradeRequest != null) {
					if (MiddlewareProxy.getSettingsStoreRef().getInt(
							"weituo_login_page_judge_risk_level", 0) == 10000
							&& userInfo != null && !userInfo.isRiskLevelChecked()) {
						riskRequest = new RiskLevelHandler();
						riskRequest.request();
					}
					if(MiddlewareProxy.getSettingsStoreRef().getInt(
							"is_query_user_risk_info", 0)==10000){
						new RiskLevelHandler().request();
					}
					tradeRequest.setCheckLogin(false);
					// A stored type 34 parameter replaces whatever parameter the request already
					// carried.
					if(pendingRuntimeParam2!=null){
						tradeRequest.setParam(pendingRuntimeParam2);
					}
					pendingRuntimeParam2 = null;
					MiddlewareProxy.sendRequestInfo((Request) tradeRequest);
				}
			}
		}
	}

	/**
	 * Runs on the static timer thread, not the UI thread, and shares that thread with every other
	 * instance.
	 */
	public void scheduleDelayedTask(long delay) {
		sharedTimer.schedule(new DelayedLoginTask(this), delay);
	}

	/**
	 * When the login was not cancelled and the SDK login state is not 1, the session counts as
	 * logged in and the user is sent to a trade page. Otherwise the reset command is sent, the SDK
	 * state is set to 0, reLoad is set and a reload check starts.
	 */
	private void resumeLoginFlow() {
		((HexinApplication) getContext().getApplicationContext()).setPendingTip((String) null);
		HgtStockInfo hgtInfo = AppContext.getInstance().getHgtStockInfo();
		if (!hgtInfo.isLoginCancelled() && SdkManager.getInstance().getLoginState() != 1) {
			hgtInfo.setWeituoLoggedIn(true);

			SpUtil.putBoolean(getContext(),"is_restore_gj_zx_login", "_key_guojin_zx_autologin", true);
			hgtInfo.setAccount(AccountManager.getInstance(getContext()).getAccountCode());

			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"weituo_login_page_judge_risk_level", 0) == 10000
					&& hgtInfo != null && !hgtInfo.isRiskLevelChecked()) {
				riskRequest = new RiskLevelHandler();
				riskRequest.request();
			}

			if (MiddlewareProxy.getSettingsStoreRef().getInt(
					"is_query_user_risk_info", 0) == 10000) {
				new RiskLevelHandler().request();
			}

			int disGroup = MiddlewareProxy.getSettingsStoreRef().getInt("is_guojin", 0);
			if (pendingFrameTag != null && disGroup == 10000 && pendingFrameTag.equals(String.valueOf(2075))) {
				TradeRequest request = new TradeRequest(0, 2075);
				request.setCheckLogin(false);
				MiddlewareProxy.sendRequestInfo((Request) request);
				pendingFrameTag = null;
			} else {
				MiddlewareProxy.sendRequestInfo((Request) ActionFactory.createTradeRequest(null));
			}
		} else {
			MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
			SdkManager.getInstance().setLoginState(0);
			reLoad = true;
			startLoginCheck(true, MiddlewareProxy.getUserSession().getMobile());
		}
	}

	/**
	 * The reference is cleared only when the dialog was showing; a dialog that is not showing
	 * keeps it.
	 */
	private void dismissAlertDialog() {
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
			alertDialog = null;
		}
	}

	/**
	 * 弹出绑定手机号码对话框
	 */
	public void createBindMobileDialog(String title) {
		// Posted, so the dialog is built on the UI thread.
		post(new LoginBindMobileDialogTask(this, title));
	}

	/**
	 * Every dialog in this class goes through this post, so calls from any thread land on the UI
	 * thread.
	 */
	public void showDialog(CharSequence title, CharSequence content) {
		post(new ShowDialogRunnable(this, title, content));
	}

	/**
	 * Returns true whenever weituo_clearing_tip_once is not 10000. When it is 10000, today's
	 * yyyyMMdd number must be greater than the stored one, so the tip shows at most once per day
	 * after saveClearingTipDate. The stored default of 0 lets the first day show.
	 */
	private boolean shouldShowClearingTip() {
		return MiddlewareProxy.getSettingsStoreRef().getInt("weituo_clearing_tip_once", 0) != 10000
				|| Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()))
						> SpUtil.getInt(getContext(), "_sp_config_transaction", "last_clearing_tip_date", 0);
	}

	/**
	 * Stores today's yyyyMMdd number, which shouldShowClearingTip compares with.
	 */
	private void saveClearingTipDate() {
		int today = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date()));
		SpUtil.putInt(getContext(), "_sp_config_transaction", "last_clearing_tip_date", today);
	}

	public void showEmergyDialog(String msg) {
		post(new LoginMessageDialogTask(this, getResources().getString(R.string.system_info), msg));
	}

	/**
	 * A null array is dropped. The runnable applies the names and index later, on the UI thread,
	 * so yybNames may still hold the old array right after this call.
	 */
	private void postYybNames(String[] names, int index) {
		if (names != null) {
			post(new YybNamesRunnable(this, names, index));
		}
	}

	private void postAccountTypeNames(String[] names, int index) {
		if (names != null) {
			post(new AccountTypeNamesRunnable(this, names, index));
		}
	}

	private void postAccountTypes(AccountTypeItems items, int index) {
		if (items != null) {
			post(new AccountTypesRunnable(this, items, index));
		}
	}

	/**
	 * Restores the account and communication password only when the current saved account belongs
	 * to the branch shown. Otherwise the fields are emptied and remember is ticked, or unticked in
	 * alert mode. The dynamic password is always cleared.
	 */
	private void restoreSavedAccount() {
		String yybInfo = yybView != null ? yybView.getText().toString()
				: null;
		String yybType = accountTypeView != null ? accountTypeView.getText()
				.toString() : null;
		if (yybInfo != null && yybType != null) {
			WeituoAccount accountInfo = WeituoAccountManager
					.getInstance(getContext()).getCurrentAccount();
			if (accountInfo != null && isSameYyb(accountInfo.yybDisplayName)) {
				this.accountEdit.setText(accountInfo.accountText);
				this.accountCheckBox.setChecked(accountInfo.saveAccount);
				this.comPassEdit.setText(accountInfo.comPassword);
				this.comPassCheckBox.setChecked(accountInfo.saveComPassword);
			} else {
				this.accountEdit.setText("");
				this.comPassEdit.setText("");
				this.accountCheckBox.setChecked(true);
				if (saveAccountAlertFlag) {
					this.accountCheckBox.setChecked(false);
				}
				this.comPassCheckBox.setChecked(false);
			}
			this.dynamicPassEdit.setText("");
		}
	}

	/**
	 * selectedYyb must not be null, since equals is called on it.
	 */
	private boolean isSameYyb(String selectedYyb) {
		String currentYyb = yybView.getText().toString();
		return currentYyb != null && selectedYyb.equals(currentYyb);
	}

	/**
	 * Returns -1 and logs the exception when ClientManager has no id for this view.
	 */
	public int getInstanceid() {
		int id = -1;
		try {
			id = ClientManager.getInstanceId(this);
		} catch (InstanceException e) {
			e.printStackTrace();
		}
		return id;
	}

	@Override
	public void request() {
		// With checkFlagA on and a valid session, users with a mobile or temporary users go to the
		// login check, and others get a bind-phone query. With an invalid session, the count
		// decides between the alert and the check. With the flag off, the check starts directly.
		TradeStatus uss = MiddlewareProxy.getUserSession();
		if (checkFlagA) {
			requestCount++;
			if (!MiddlewareProxy.isSessionInvalid()) {
				if ((uss.getMobile() != null && uss.getMobile().length() != 0) || TextUtil.isTempUser(uss.getUserName())) {
					startLoginCheck(true, uss.getMobile());
				} else {
					sendBindPhoneQuery(uss.getUserName());
				}
			} else if (requestCount % 2 == 1 && !hqLoginFlag) {
				if (!this.alertShownFlag) {
					this.alertShownFlag = true;
					MiddlewareProxy.sendRequestInfo(new StockRequest(1, 0, false));
				}
			} else {
				startLoginCheck(true, uss.getMobile());
			}
		} else {
			startLoginCheck(true, uss.getMobile());
		}
	}

	/**
	 * Handler message 4; the handler decides the actual refresh.
	 */
	private void sendRefreshMessage() {
		handler.sendEmptyMessage(4);
	}

	/**
	 * Both runnables run after 10 ms on the UI thread. The reload one is chosen when reLoad or the
	 * config's reload flag is set, and both flags are then cleared.
	 */
	public void startLoginCheck(boolean switchEnable, String mobile) {
		if (!reLoad && (MiddlewareProxy.getUserConfig() == null
				|| !MiddlewareProxy.getUserConfig().isReloadPending())) {
			postDelayed(new LoginCheckRunnable(this, switchEnable, mobile), 10L);
		} else {
			reLoad = false;
			MiddlewareProxy.getUserConfig().setReloadPending(false);
			postDelayed(new ReloadLoginCheckRunnable(this, switchEnable, mobile), 10L);
		}
	}

	/**
	 * Keeps authenticodeShown in step with the row, because validateInput reads only the flag.
	 */
	private void hideAuthenticodeLayout() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.wt_authenticode_layout);
		layout.setVisibility(View.GONE);
		authenticodeShown = false;
	}

	/**
	 * A new code is made before the row counts as shown, so the row never shows an old code.
	 */
	private void showAuthenticodeLayout() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.wt_authenticode_layout);
		layout.setVisibility(View.VISIBLE);
		getNewAuthentiCode();
		authenticodeShown = true;
	}

	/**
	 * Regenerates the separate code and, in pass-type mode 3, the pass-type code too, clearing the
	 * matching input each time.
	 */
	private void getNewAuthentiCode() {
		authenticodeText.setText(generateAuthCode());
		authenticodeEdit.setText("");
		if (passTypeEdit != null && passTypeAuthenticode != null && passTypeIndex == 3) {
			passTypeAuthenticode.setText(generateAuthCode());
			passTypeEdit.setText("");
		}
	}

	/**
	 * nextInt(9999) gives 0 to 9998, padded to four digits, so 42 becomes "0042". When
	 * isDefaultFlagB is true the result is always "0000".
	 */
	private String generateAuthCode() {
		Random random = new Random();
		int requestAuthenticode = random.nextInt(9999);
		return MiddlewareProxy.isDefaultFlagB() ? "0000"
				: String.format("%04d", Integer.valueOf(requestAuthenticode));
	}

	/**
	 * Builds "reqctrl=<n>", a CRLF, then "mobile=<m>", and adds a CRLF plus "yyblist=..." when a
	 * list is given. useRequest chooses sendRequest over sendCommand.
	 */
	public void sendMobileRequest(boolean useRequest, int frameId, int pageId, int reqCtrl,
			String mobile, String yybList) {
		StringBuilder sb = new StringBuilder();
		sb.append("reqctrl=").append(reqCtrl).append("\r\nmobile=").append(mobile);
		if (yybList != null && yybList.length() > 0) {
			sb.append("\r\nyyblist=").append(yybList);
		}
		if (useRequest) {
			MiddlewareProxy.sendRequest(frameId, pageId, getInstanceid(), sb.toString());
		} else {
			MiddlewareProxy.sendCommand(frameId, pageId, getInstanceid(), sb.toString());
		}
	}

	/**
	 * 发送查询绑定手机与否请求
	 * 
	 * @param account
	 *            用户名
	 */
	private void sendBindPhoneQuery(String account) {
		// Sent as a command to frame 4209 and page 1101; the reply arrives as data type 4 in
		// handleSubmitResult.
		String content = buildMobileQuery(account);
		MiddlewareProxy.sendCommand(4209, 1101, getInstanceid(), content);
	}

	/**
	 * Only replies with reqtype query_bind_phonenum are handled. With queryingPhoneNum set, code
	 * "0" calls openMoniAccount and "-1" toasts the message. Otherwise a returned mobile is stored
	 * in the session and in preferences keyed by user id, and starts the login check; no mobile
	 * leads to a notice or the bind dialog.
	 */
	private void processMobileQuery(BinaryNetMessage response) {
		BindPhoneResult queryResult = new BindPhoneResult();
		TextUtil.parse(new ByteArrayInputStream(response.getData()), queryResult);
		if (queryResult.reqType != null && queryResult.reqType.equals("query_bind_phonenum")) {
			if (queryingPhoneNum) {
				if ("0".equals(queryResult.code)) {
					openMoniAccount();
				} else if ("-1".equals(queryResult.code)) {
					ToastHelper.makeText(getContext(), queryResult.message, 2000, 0).show();
				} else {
					Logger.error("WeituoLogin", "unknown return code");
				}
				queryingPhoneNum = false;
			} else if (queryResult.mobile != null && queryResult.mobile.length() > 0) {
				// 手机号查询返回
				String mobile = queryResult.mobile;
				TradeStatus uss = MiddlewareProxy.getUserSession();
				uss.setMobile(mobile);
				SpUtil.putString(getContext(),
						"sp_userinfo_mobile_record", uss.getUserId(),
						mobile);
				startLoginCheck(true, mobile);
			} else {
				HgtStockInfo hgtInfo = MiddlewareProxy.getUserConfig();
				if (hgtInfo != null && hgtInfo.isBindMobileDisabled()) {
					showDialog(getResources().getString(R.string.mobile_bind_title),
							getResources().getString(R.string.mobile_bind_content));
				} else {
					createBindMobileDialog(getContext().getResources().getString(R.string.mobile_bind_title));
				}
			}
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		// Acts only on ACTION_DOWN. Taps on the scroll area or the selectors hide the secure
		// keyboard.
		boolean consumed = false;
		if (MotionEvent.ACTION_DOWN == e.getAction()) {
			if ((view == scrollView || view == accountTypeContainer
					|| view == yybSelectLayout || view == wordStyleContainer)
					&& keyboardHelper != null) {
				keyboardHelper.hide();
			}
			if (view == accountEdit || view == comPassEdit
					|| view == tradePassEdit || view == dynamicPassEdit
					|| view == yybSelectLayout || view == accountTypeContainer
					|| view == loginButton) {
				// Taps on inputs, selectors or login call request() until account types have
				// arrived. After that the tap is consumed while canLogin is false, so the view
				// never receives it.
				if (accountTypeNames == null) {
					request();
				} else {
					if (!checkFlagB) {
						requestCount++;
					}
					if (!canLogin()) {
						consumed = true;
					}
				}
			}
		}
		return consumed;
	}

	/**
	 * Moves focus forward through the visible rows, checking the trade password layout, then the
	 * dynamic row, then the pass-type row, then the code row. When no later row is visible it acts
	 * as a login tap and returns false; otherwise it returns true.
	 */
	public boolean handleOnImeActionEvent(int actionId, View view) {
		LinearLayout transLayout = (LinearLayout) findViewById(R.id.weituo_layout_transaction_password);
		LinearLayout changeLayout = (LinearLayout) findViewById(R.id.dynamic_pass);
		LinearLayout dtoyLayout = (LinearLayout) findViewById(R.id.weituo_layout_change_password);
		LinearLayout psAuthenticodeLayout = (LinearLayout) findViewById(R.id.wt_authenticode_layout);

		if (view == accountEdit) {
			tradePassEdit.requestFocus();
		} else if (view == tradePassEdit) {
			if (transLayout.getVisibility() == View.VISIBLE) {
				comPassEdit.requestFocus();
			} else if (changeLayout.getVisibility() == View.VISIBLE) {
				dynamicPassEdit.requestFocus();
			} else if (dtoyLayout.getVisibility() == View.VISIBLE) {
				passTypeEdit.requestFocus();
			} else if (psAuthenticodeLayout.getVisibility() == View.VISIBLE) {
				authenticodeEdit.requestFocus();
			} else {
				handleClick(loginButton);
				return false;
			}
		} else if (view == comPassEdit) {
			if (changeLayout.getVisibility() == View.VISIBLE) {
				dynamicPassEdit.requestFocus();
			} else if (dtoyLayout.getVisibility() == View.VISIBLE) {
				passTypeEdit.requestFocus();
			} else if (psAuthenticodeLayout.getVisibility() == View.VISIBLE) {
				authenticodeEdit.requestFocus();
			} else {
				handleClick(loginButton);
				return false;
			}
		} else if (view == dynamicPassEdit) {
			if (dtoyLayout.getVisibility() == View.VISIBLE) {
				passTypeEdit.requestFocus();
			} else if (psAuthenticodeLayout.getVisibility() == View.VISIBLE) {
				authenticodeEdit.requestFocus();
			} else {
				handleClick(loginButton);
				return false;
			}
		} else if (view == passTypeEdit) {
			if (psAuthenticodeLayout.getVisibility() == View.VISIBLE) {
				authenticodeEdit.requestFocus();
			} else {
				handleClick(loginButton);
				return false;
			}
		} else if (view == authenticodeEdit) {
			handleClick(loginButton);
			return false;
		}
		return true;
	}

	public void doSpecialRequest() {
	}

	/**
	 * 输入法弹出、收起导致布局发生变化的回调
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The first bottom ever seen becomes the keyboard-hidden height for this instance.
		if (layoutHeight == 0) {
			layoutHeight = bottom;
		}

		// Skipped on the very first pass across all instances, when there is nothing to compare
		// with.
		if (previousLayoutHeight != 0) {
			if (tabbarOffsetEnabled) {
				bottom = bottom
						- MiddlewareProxy.getPageHostRef().getActivity()
								.getResources().getDimensionPixelSize(
										R.dimen.tabbar_height);
			}
			// A shrinking bottom with layoutFlag true means the keyboard is shown: send message 0
			// and hide the jump view. A bottom back at the first height with layoutFlag false
			// means it is hidden: send message 1 and show the jump view if it has children.
			if (previousLayoutHeight > bottom && layoutFlag) {// 键盘弹起，隐藏跳转view
				eventHandler.sendEmptyMessage(0);
				if(jumpAppView!=null){
					jumpAppView.setVisibility(View.INVISIBLE);
				}
			} else if ((bottom == layoutHeight) && !layoutFlag) {// 键盘收回，显示跳转view
				eventHandler.sendEmptyMessage(1);
				if(jumpAppView!=null && jumpAppView.getChildCount()>0){
					jumpAppView.setVisibility(View.VISIBLE);
				}
			}
		}
		// The tab-bar-adjusted bottom is both stored and passed on to super.onLayout.
		previousLayoutHeight = bottom;

		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id, int parentId) {
		// parentId 1 is an account-type choice from showAccountTypePopup, and anything else is a
		// branch choice. Both dismiss the popup, clear the trade password and persist the index.
		if (yybPopup != null) {
			yybPopup.dismiss();
		}
		if (parentId == 1) {
			saveAccountTypeIndex(position);
			tradePassEdit.setText("");
			postAccountTypeNames(accountTypeNames, position);
		} else {
			tradePassEdit.setText("");
			saveYybIndex(position);
			// A branch choice sends request 262144, setting control 36609 to the chosen position;
			// position 2 gives ctrlvalue_0=2.
			if (yybSelectFlag && yybNames.length > 0) {
				String getLoginStyle = "reqtype=262144\r\nctrlcount=1\r\nctrlid_0=36609\r\nctrlvalue_0="
						+ position + "\r\nreqctrl=4483";
				MiddlewareProxy.sendRequest(2602, 1803, getInstanceid(), getLoginStyle);
			}
			yybSelectFlag = true;
			postYybNames(yybNames, position);
			// Clears bit 4 (31 & 0xf = 15) so that the restore below, and any later tick of
			// remember, shows no alert.
			saveAccountState &= 0xf;
			restoreSavedAccount();
			if (keyboardHelper != null) {
				keyboardHelper.hide();
			}
		}
	}

	@Override
	public void onDismiss() {
		// Releases the list built for the last popup and resets the type arrow. It also runs when
		// the container goes to the background.
		if (yybListView != null) {
			yybListView.clearData();
			yybListView = null;
		}
		accountTypeArrow.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.jiaoyi_login_arrow_down));
	}

	@Override
	public TitleStruct getTitleStruct() {
		// Returns null outside standalone mode. In standalone mode it builds a settings button and
		// a title, with the back button hidden.
		TitleStruct titleStruct = null;
		if (HexinApplication.getInstance().isStandaloneMode()) {
			titleStruct = new TitleStruct();
			titleStruct.setRightView(TitleBarViewFactory.createTitleButton(getContext(),
					getResources().getString(R.string.weituo_login_head_menu_settings), 1,
					new SettingsClickListener(this)));
			View titleView = TitleBarViewFactory.createTitleView(getContext(),
					getResources().getString(R.string.app_name) + "委托交易");
			if (HexinApplication.getInstance().isStandaloneMode()) {
				titleStruct.setBackVisible(false);
			}
			titleStruct.setMiddleView(titleView);
		}
		return titleStruct;
	}

	@Override
	public boolean getBottomVisiable() {
		return true;
	}

	@Override
	public boolean onMenuItemSelected(MenuItem arg0) {
		return false;
	}

	@Override
	public void onComponentContainerForeground() {
		ThemeUtils.addThemeChangeListener(this);
	}

	@Override
	public void onComponentContainerBackground() {
		onDismiss();
	}

	@Override
	public void onComponentContainerRemove() {
		ThemeUtils.removeThemeChangeListener(this);
	}

	/**
	 * For user names starting with "mx_", the mobile is shown instead, or the account if there is
	 * no mobile. The text goes to the handler as message 2.
	 */
	private void updateAccountTextView() {
		TradeStatus uss = MiddlewareProxy.getUserSession();
		if (uss != null) {
			String account = uss.getUserName();
			if (account.indexOf("mx_") == 0) {
				account = uss.getMobile();
				if (account == null || "".equals(account)) {
					account = uss.getAccount();
				}
			}
			if (account != null && !"".equals(account)) {
				setAccountTextView(account);
			}
		}
	}

	private void setAccountTextView(String account) {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = account;
		handler.sendMessage(msg);
	}

	/**
	 * Returns null without a session. The user name is trimmed and GB2312 URL-encoded, and if the
	 * charset is missing the raw name is used.
	 */
	private String getQryUserInfoRequestText() {
		TradeStatus uss = MiddlewareProxy.getUserSession();
		if (uss == null) {
			return null;
		}
		String userName = uss.getUserName();
		try {
			userName = URLEncoder.encode(userName.trim(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("host=trade\r\nurl=verify?reqtype=qry_userinfo_v1&qsid=65&yybid=1&type=1&usrname=")
				.append(userName);
		return sb.toString();
	}

	/**
	 * Builds the add-user request from moniAccountMsg; when that is null or empty, an error is
	 * logged instead.
	 */
	public void openMoniAccount() {
		if (moniAccountMsg != null && !"".equals(moniAccountMsg)) {
			buildAddUserRequest(moniAccountMsg);
		} else {
			Logger.error("WeituoLogin", "requestOpenMoniAccount -> msg is error");
		}
	}

	/**
	 * Returns null without a session. The user name is trimmed and GB2312 URL-encoded before it is
	 * appended.
	 */
	private String buildAddUserRequest(String pwd) {
		TradeStatus uss = MiddlewareProxy.getUserSession();
		if (uss == null) {
			return null;
		}
		String userName = uss.getUserName();
		try {
			userName = URLEncoder.encode(userName.trim(), "GB2312");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		sb.append("host=trade\r\nurl=verify?reqtype=add_user&usrname=").append(userName)
				.append("&pwd=").append(pwd);
		return sb.toString();
	}

	/**
	 * Any earlier executor is shut down first, so only one verification is scheduled at a time.
	 * VerifyPhoneNumRunnable runs once after verifyDelay on a background thread.
	 */
	public void gotoVerifyPhoneNum() {
		if (verifyExecutor != null) {
			try {
				verifyExecutor.shutdownNow();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		verifyExecutor = Executors.newSingleThreadScheduledExecutor();
		verifyExecutor.schedule(new VerifyPhoneNumRunnable(this), verifyDelay, verifyTimeUnit);
	}

	/**
	 * The login-style switch; 10000 enables the XY/normal selection paths in several methods.
	 */
	public int getChangeLoginStyle() {
		return MiddlewareProxy.getSettingsStoreRef().getInt(
				"wt_login_is_xy_pt_change", 0);
	}

	/**
	 * Sends the typed value with type tag DN for mode 1, SMC for mode 2 and HEXIN for mode 0. Mode
	 * 3 with text sends nothing, and an empty field sends both values empty.
	 */
	private void sendPassTypeRequest() {
		String content = passTypeEdit.getText().toString().trim();
		if (content != null && !"".equals(content)) {
			if (passTypeIndex == 1) {
				MiddlewareProxy.sendRequest(2602, 20309, getInstanceid(),
						"ctrlcount=2\nctrlid_0=36781\nctrlvalue_0=" + content + "\nctrlid_1=36782\nctrlvalue_1=DN");
			} else if (passTypeIndex == 2) {
				MiddlewareProxy.sendRequest(2602, 20309, getInstanceid(),
						"ctrlcount=2\nctrlid_0=36781\nctrlvalue_0=" + content + "\nctrlid_1=36782\nctrlvalue_1=SMC");
			} else if (passTypeIndex == 0) {
				MiddlewareProxy.sendRequest(2602, 20309, getInstanceid(),
						"ctrlcount=2\nctrlid_0=36781\nctrlvalue_0=" + content + "\nctrlid_1=36782\nctrlvalue_1=HEXIN");
			}
		} else {
			MiddlewareProxy.sendRequest(2602, 20309, getInstanceid(),
					"ctrlcount=2\nctrlid_0=36781\nctrlvalue_0=\nctrlid_1=36782\nctrlvalue_1=");
		}
	}

	@Override
	public void notifyThemeChanged() {
		accountCheckBox.initTheme();
		comPassCheckBox.initTheme();
	}

	/**
	 * Built once and reused afterwards. Each call toggles the popup, and the up arrow is set only
	 * when it opens.
	 */
	public void showPopWordStyleList() {
		if (wordStylePopup == null) {
			wordStyleAdapter = new WordStyleAdapter(this);
			wordStyleList = new ListView(appContext);
			wordStyleList.setBackgroundResource(R.drawable.jiaoyi_login_pulldown_listview_bg);
			wordStyleList.setCacheColorHint(getResources().getColor(
					R.color.transparent));
			wordStyleList.setFooterDividersEnabled(true);
			wordStyleList.setAdapter(wordStyleAdapter);
			wordStyleList.setDivider(new ColorDrawable(ThemeUtils.getColor(
					getContext(), R.color.list_divide_color)));
			wordStyleList.setDividerHeight(1);

			wordStyleList.setSelector(ThemeUtils
					.getDrawableRes(getContext(),
							R.drawable.list_item_pressed_bg));
			wordStylePopup = new PopupWindow(wordStyleList,
					wordStyleLayout.getWidth(),
					LayoutParams.WRAP_CONTENT);
			wordStylePopup.setFocusable(true);
			wordStylePopup.setBackgroundDrawable(new BitmapDrawable());
			wordStylePopup.setOnDismissListener(new WordStyleDismissListener(this));
		}
		if (wordStylePopup.isShowing()) {
			wordStylePopup.dismiss();
		} else if (!wordStylePopup.isShowing()) {
			wordStyleArrow.setImageResource(ThemeUtils.getDrawableRes(getContext(),R.drawable.jiaoyi_login_arrow_up));
			wordStylePopup.showAsDropDown(wordStyleLayout);
		}
	}

	/**
	 * Needs branch names, and the popup is built once. Each call re-reads the accounts filtered by
	 * isXYyyb and ptjyEqualsYyb and toggles the popup; an empty list dismisses it instead. The
	 * width is the account field plus the multi-account button.
	 */
	public void showPopAccoutList() {
		if (yybNames == null || yybNames.length == 0) {
			return;
		}
		if (accountListPopup == null) {
			accountAdapter = new AccountListAdapter(this);
			accountListView = new ListView(appContext);
			accountListView
					.setBackgroundResource(R.drawable.jiaoyi_login_pulldown_listview_bg);
			accountListView.setCacheColorHint(getResources().getColor(
					R.color.transparent));
			accountListView.setFooterDividersEnabled(true);
			accountListPopup = new PopupWindow(accountListView,
					multiAccountButton != null ? accountEdit.getWidth() + multiAccountButton.getWidth()
							: accountEdit.getWidth(), LayoutParams.WRAP_CONTENT);
			accountListView.setAdapter(accountAdapter);
			accountListPopup.setFocusable(true);
			accountListPopup.setBackgroundDrawable(new BitmapDrawable());

			accountListPopup.setOnDismissListener(new AccountListDismissListener(this));
		}
		ArrayList<WeituoAccount> wtAccountList = weituoInfoManager.getAccountList(isXYyyb, ptjyEqualsYyb);
		if (wtAccountList == null || wtAccountList.isEmpty()) {
			accountListPopup.dismiss();
			return;
		}
		if (accountListPopup.isShowing()) {
			weituoInfoManager.clearAccountCache();
			accountListPopup.dismiss();
		} else if (!accountListPopup.isShowing()) {
			accountAdapter.notifyDataSetChanged();
			accountListPopup.showAsDropDown(accountEdit);
		}
	}

	/**
	 * Closing clears the manager's cached list, so the next open reads the accounts again.
	 */
	public void removePopAccoutList() {
		if (accountListPopup != null && accountListPopup.isShowing()) {
			weituoInfoManager.clearAccountCache(); // 清除列表记录
			accountListPopup.dismiss();
		}
	}

	public boolean isReLoad() {
		return reLoad;
	}

	public void setReLoad(boolean reLoad) {
		this.reLoad = reLoad;
	}

	/**
	 * Requires a stored current account. It stamps the trade password, user id and time on it,
	 * then writes every account.
	 */
	protected void saveTradeInfo() {
		WeituoAccountManager manager = WeituoAccountManager.getInstance(getContext());
		WeituoAccount accountInfo = manager.getCurrentAccount();
		accountInfo.tradePassword = tradePassEdit.getText().toString();
		accountInfo.userId = MiddlewareProxy.getUserSession().getUserId();
		accountInfo.loginTime = System.currentTimeMillis();
		manager.updateAccount(accountInfo);
		manager.saveAccounts();
	}
}
