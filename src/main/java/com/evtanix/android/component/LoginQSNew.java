/*
 * Login page view whose username field doubles as a phone number: register requires exactly 11
 * digits and starts a LoginQSNewClient with the username alone, while login starts one with both
 * fields. onFinishInflate must run first: it finds the child views, pre-fills the username from a
 * valid session, sets labels from settings, loads saved usernames for the focus popup, and
 * attaches a KeyboardHelper to both fields. parseRuntimeParam can enter phone-binding mode through
 * a runnable posted on mHandler. The countdown, smsState, phone and code fields are written only
 * through the static accessors, which also expose the request builders.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.optimize.LoginQSNewBindPhoneRunnable;
import com.evtanix.optimize.LoginQSNewUpdateRunnable;
import com.evtanix.optimize.LoginQSNewKeyboardListener;
import com.evtanix.optimize.LoginQSNewCountdownRunnable;
import com.evtanix.optimize.LoginQSNewClient;
import com.evtanix.optimize.TradeTabs;
import com.evtanix.optimize.ActionLogger;
import com.evtanix.optimize.ActionStatistics;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.PageHost;
import com.evtanix.optimize.KeyboardHelper;
import com.evtanix.optimize.EditTextLimiter;
import com.evtanix.optimize.SettingsStore;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.DataPacket;
import com.evtanix.optimize.DisplayInfo;
import com.evtanix.optimize.SpUtil;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 用户登录页面
 *
 */
public class LoginQSNew extends LinearLayout implements View.OnClickListener,View.OnFocusChangeListener,View.OnTouchListener,AdapterView.OnItemClickListener,PageLifecycle, RequestClient2
{	
	public static final String TAG = "LoginQSNew";
	
	/**
	 * None of these keys is read inside this class.
	 */
	public static final String TAG_RET = "ret";
	public static final String TAG_MSG = "msg";
	public static final String TAG_CODE = "code";
	public static final String TAG_PHONE = "phone";
	public static final String TAG_MIMA = "mima";
	
	public static final int PAGEID = 1001;// 用户登录
	public static final int FRAMEID = 2054;
	
	public static final int REGISTER_PAGEID = 739;//用户注册

	/**
	 * Static, so one value is shared by every instance and outlives the view; in this class it is
	 * only ever set to true, by parseRuntimeParam.
	 */
	public static boolean isBindPhoneNumber = false;// 绑定手机判断
	/**
	 * Cleared at the end of onFinishInflate; otherwise changed only through setCounting.
	 */
	private boolean counting;
	
	public EditText usernameEdit;
	private EditText passwordEdit;
	private Button registerButton;
	private Button loginButton;
	private Button closeButton;
	private TextView titleText;
	private TextView tipText;
	private PopupWindow usernamePopup;
	private ListView usernameList;
	private LoginQSNewClient requestTask;
	private LoginAndRegisterActivity activity;
	private ArrayAdapter<String> usernameAdapter;
	/**
	 * Shared by all four request builders; each call replaces it, so it holds only the text built
	 * last.
	 */
	private StringBuffer buffer;
	/**
	 * Loaded once in initUsernameList; replacing it through setUsernameRecords leaves the entries
	 * of usernameAdapter unchanged.
	 */
	private String usernameRecords;
	private ScrollView scrollView;
	private TextView passwordTip;
	private TextView noticeText;
	/**
	 * Set from "can_loginandregister_close" only when double_authentication is 10000 and there is
	 * no valid session at inflation; otherwise it stays 0.
	 */
	private int quitMode;
	
	private String registerButtonText;
	private int countdown;
	private int disableTime;
	private int smsState;
	private String phone;
	private String password;
	private String code;
	private String message;
	private KeyboardHelper inputChecker;
	private TextView focusView;

	/**
	 * Static accessors read or write private fields of the given page; each setter returns the
	 * value it stored, so it can be used inside an expression.
	 */
	public static int setCountdown(LoginQSNew page, int countdown) {
		page.countdown = countdown;
		return countdown;
	}

	public static Button getCloseButton(LoginQSNew page) {
		return page.closeButton;
	}

	public static TextView setTitleText(LoginQSNew page, TextView titleText) {
		page.titleText = titleText;
		return titleText;
	}

	public static String setPhone(LoginQSNew page, String phone) {
		page.phone = phone;
		return phone;
	}

	/**
	 * The create methods only forward to the private builders, so each request format is defined
	 * in its builder alone.
	 */
	public static String createBindRequest(LoginQSNew page, String phoneNumber, String code) {
		return page.buildBindRequest(phoneNumber, code);
	}

	public static boolean setCounting(LoginQSNew page, boolean counting) {
		page.counting = counting;
		return counting;
	}

	public static int setSmsState(LoginQSNew page, int smsState) {
		page.smsState = smsState;
		return smsState;
	}

	public static TextView getTitleText(LoginQSNew page) {
		return page.titleText;
	}

	public static String createSendCodeRequest(LoginQSNew page, String phoneNumber) {
		return page.buildSendCodeRequest(phoneNumber);
	}

	public static String createLoginRequest(LoginQSNew page, String username, String password) {
		return page.buildLoginRequest(username, password);
	}

	public static TextView getFocusView(LoginQSNew page) {
		return page.focusView;
	}

	public static String createCheckRequest(LoginQSNew page, String username) {
		return page.buildCheckRequest(username);
	}

	public static TextView getPasswordTip(LoginQSNew page) {
		return page.passwordTip;
	}

	public static String setMessage(LoginQSNew page, String message) {
		page.message = message;
		return message;
	}

	public static EditText getPasswordEdit(LoginQSNew page) {
		return page.passwordEdit;
	}

	public static String setPassword(LoginQSNew page, String password) {
		page.password = password;
		return password;
	}

	public static TextView getTipText(LoginQSNew page) {
		return page.tipText;
	}

	public static String setCode(LoginQSNew page, String code) {
		page.code = code;
		return code;
	}

	public static Button getRegisterButton(LoginQSNew page) {
		return page.registerButton;
	}

	public static String setUsernameRecords(LoginQSNew page, String usernameRecords) {
		page.usernameRecords = usernameRecords;
		return usernameRecords;
	}

	public static Button getLoginButton(LoginQSNew page) {
		return page.loginButton;
	}

	public static TextView getNoticeText(LoginQSNew page) {
		return page.noticeText;
	}

	public static boolean isCounting(LoginQSNew page) {
		return page.counting;
	}

	public static String getMessage(LoginQSNew page) {
		return page.message;
	}

	public static int getSmsState(LoginQSNew page) {
		return page.smsState;
	}

	public static String getPhone(LoginQSNew page) {
		return page.phone;
	}

	public static String getCode(LoginQSNew page) {
		return page.code;
	}

	public static String getPassword(LoginQSNew page) {
		return page.password;
	}

	public static LoginAndRegisterActivity getActivity(LoginQSNew page) {
		return page.activity;
	}

	public static int getDisableTime(LoginQSNew page) {
		return page.disableTime;
	}

	public static Runnable getCountdownRunnable(LoginQSNew page) {
		return page.countdownRunnable;
	}

	public static Handler getUiHandler(LoginQSNew page) {
		return page.mHandler;
	}

	public static String getUsernameRecords(LoginQSNew page) {
		return page.usernameRecords;
	}

	public static int getCountdown(LoginQSNew page) {
		return page.countdown;
	}

	public static String getRegisterButtonText(LoginQSNew page) {
		return page.registerButtonText;
	}

	// returns the value before decrementing
	public static int decrementCountdown(LoginQSNew page) {
		// With countdown 3 this returns 3 and leaves 2 in the field; nothing here stops it at
		// zero.
		return page.countdown--;
	}
	
	public LoginQSNew(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public LoginQSNew(Context context)
    {
        super(context);
    }
    
    
	/**
	 * Initialised after super(...) in either constructor, on the constructing thread, so Runnables
	 * posted to it run on that thread's looper.
	 */
	private Handler mHandler = new Handler();
	/**
	 * One final instance, so every use of getCountdownRunnable refers to the same object, which
	 * Handler.removeCallbacks can match by reference.
	 */
	private final Runnable countdownRunnable = new LoginQSNewCountdownRunnable(this);



    /**
     * Both lifecycle moves post a LoginQSNewUpdateRunnable, which runs after the call returns;
     * most clicks post one too.
     */
    @Override
    public void onBackground(){postUpdate();}
    
    @Override
    public void onForeground() {postUpdate();}
    
	private void postUpdate()
    {
    	post(new LoginQSNewUpdateRunnable(this));
    }

	/**
	 * Ignores its argument and always returns 0.
	 */
	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}
	
	/**
	 * Page-host login type 3 sets the user config's login check to true and any other type sets it
	 * false; the cast requires getPageHostRef to return a PageHost.
	 */
	@Override
	public void onRemove() {
		PageHost pageHost = (PageHost)MiddlewareProxy.getPageHostRef();
		HgtStockInfo hgtInfo = MiddlewareProxy.getUserConfig();
		if(pageHost.getLoginType() == 3){
			hgtInfo.setLoginCheck(true);
		}else{
			hgtInfo.setLoginCheck(false);
		}
		
	}
	@Override
	public void parseRuntimeParam(RuntimeParam param) {
		// Only type 26 with the exact value "bind_phonenum" acts, and the value must be a String
		// or the cast throws. The flag is set before the post, so the runnable, which runs after
		// this call returns, already sees it true.
		if(param != null && param.getType() == 26 ){
			if ((String)param.getValue() != null && "bind_phonenum".equals((String)param.getValue())){
				isBindPhoneNumber = true;
				mHandler.post(new LoginQSNewBindPhoneRunnable(this));
			}
		}
	}
	@Override
	protected void onFinishInflate()
    {
        super.onFinishInflate();
        
        scrollView = (ScrollView)findViewById(R.id.scrollview_qs_new);
        scrollView.setOnTouchListener(this);
        focusView = (TextView)findViewById(R.id.focus);
        passwordTip= (TextView)findViewById(R.id.password_tip);
        tipText = (TextView)findViewById(R.id.tip_text);
        
        usernameEdit = (EditText)findViewById(R.id.edit_username_qs_new);
        usernameEdit.setOnClickListener(this);
        usernameEdit.setOnFocusChangeListener(this);
        // Only a session that exists and is not invalid pre-fills the username; the same session
        // decides the close-button text below.
        TradeStatus tradeSession = MiddlewareProxy.getUserSession();
        if(tradeSession != null && !tradeSession.isInvalid()){
        	usernameEdit.setText(tradeSession.getUsername());
        }
        
        
        passwordEdit = (EditText)findViewById(R.id.edit_password_qs_new);
        passwordEdit.setOnClickListener(this);
        
        registerButton = (Button)findViewById(R.id.btn_register_qs_new);
        loginButton = (Button)findViewById(R.id.btn_login_qs_new);
        closeButton = (Button)findViewById(R.id.btn_close_qs_new);
        
        registerButton.setOnClickListener(this);
        registerButton.setOnTouchListener(this);
        loginButton.setOnClickListener(this);
        loginButton.setOnTouchListener(this);
        
        Resources resource = getContext().getResources();
        
        registerButtonText = resource.getString(R.string.button_register_getPwd);
        // Parsed with Integer.parseInt, so a non-numeric resource throws NumberFormatException
        // during inflation.
        disableTime = Integer.parseInt(resource.getString(R.string.button_register_disable_time));
        
        SettingsStore settingStore = MiddlewareProxy.getSettingsStoreRef();

        closeButton.setOnClickListener(this);
        usernameEdit.setOnTouchListener(this);
        passwordEdit.setOnTouchListener(this);

        noticeText= (TextView)findViewById(R.id.login_notice);
        // INVISIBLE keeps the notice's space in the layout, unlike GONE.
        if (!isNoticeShown()) {
        	noticeText.setVisibility(View.INVISIBLE);
        }
        
        int	i = 0;
        if (settingStore != null){
        	i = settingStore.getInt("double_authentication", 0);
        }
        // With 10000, a valid session gets the button_close label; otherwise
        // can_loginandregister_close chooses, 0 giving the exit label, 10000 button_close and
        // other values the layout's own text. titleText is looked up only in this branch, so
        // elsewhere it stays null unless setTitleText is used.
        if(i == 10000){
        	if(tradeSession != null && !tradeSession.isInvalid()){
        		closeButton.setText(resource.getString(R.string.button_close));
        	}else{
        		quitMode = settingStore.getInt("can_loginandregister_close", 0);
        		if(quitMode == 0){
        			closeButton.setText(resource.getString(R.string.btn_exit_str));
        		}else if(quitMode == 10000){
        			closeButton.setText(resource.getString(R.string.button_close));
        		}
        	}

        	
        	titleText = (TextView)findViewById(R.id.login_tittle_qs_new);
        	titleText.setText(resource.getString(R.string.qs_login_tittle));
        	
        	usernameEdit.setHint(resource.getString(R.string.edit_username_hint_qs_new));
        	
        }
        // When TradeTabs.isQsid91() is true the close button is hidden, whatever label was chosen
        // above.
        if (TradeTabs.isQsid91()){
        	closeButton.setVisibility(View.GONE);
        }
        
        i = 0;
		if (settingStore != null)
			i = settingStore.getInt("dynamicqs_custiom_title_bar_color", 0);
		if (i == 10000){//修改标题栏背景色
			findViewById(R.id.title_bar).setBackgroundResource(R.color.tf_main_color);
		}
        
        counting = false;
        initUsernameList();
        
        // The arrays are paired by index, giving each field the value 7 in its EditTextLimiter.
        initInputFilters(new EditText[] { usernameEdit, passwordEdit },new int[] { 7, 7});
    }
	
	/**
	 * Builds a fresh KeyboardHelper with a LoginQSNewKeyboardListener, registers it with
	 * MiddlewareProxy.setPageDef, then wraps each field in an EditTextLimiter; lengths needs at
	 * least as many entries as editTexts or ArrayIndexOutOfBoundsException is thrown.
	 */
	private void initInputFilters(EditText[] editTexts,int[] lengths) {
		 inputChecker = null;
		inputChecker = new KeyboardHelper(getContext());
		inputChecker.setKeyboardListener(new LoginQSNewKeyboardListener(this));
		MiddlewareProxy.setPageDef(inputChecker);
		for (int i = 0; i < editTexts.length;i++) {
			EditTextLimiter desc = new EditTextLimiter(editTexts[i],lengths[i]);
			inputChecker.addEditText(desc);
		}
	}

	@Override
	public void lock() {
		
	}

	
	@Override
	public void unlock() {
		
	}
		
	/**
	 * Also captures the activity, the only place the context is cast. The list is created here and
	 * only displayed through usernamePopup.
	 */
	private void initUsernameList(){
		activity = (LoginAndRegisterActivity)getContext();
		
		usernameList = new ListView(getContext());
		usernameList.setOnItemClickListener(this);
		// 已记录的用户名，以逗号分隔
		usernameRecords = SpUtil.getString(getContext(), "_sp_username_record", "usernames");
		String[] usernames = new String[0];
		if(usernameRecords != null && !"".equals(usernameRecords)){
			// A stored value without commas becomes one entry. Since split drops trailing empty
			// strings, "a,b," gives two entries, while ",a" keeps an empty first one, which
			// onItemClick then ignores.
			if(usernameRecords.indexOf(",") == -1){
				usernames = new String[]{usernameRecords};
			}else{
				usernames = usernameRecords.split(",");
			}
		}
		usernameAdapter = new ArrayAdapter<String>(getContext(), R.layout.view_username_record_list_item, R.id.text_username_record_item, usernames);
		usernameList.setAdapter(usernameAdapter);
	}
	
	/**
	 * Only the exact resource text "false" hides the notice; empty text or anything else,
	 * including "False", shows it.
	 */
	private boolean isNoticeShown(){
		String noticeTextConfig = getContext().getResources().getString(R.string.isshow_notice);
		if(noticeTextConfig == null || "".equals(noticeTextConfig) || !"false".equals(noticeTextConfig)){
			return true;
		}
		return false;
	}
	

	/**
	 * Null and empty return false before the pattern is compiled; otherwise matches() needs the
	 * whole string to be 11 digits, so "12345678901" passes while "1234567890" and "+12345678901"
	 * fail.
	 */
	private boolean isValidPhone(String phone){
		if(phone == null || phone.length() == 0){
			return false;
		}
		//校验手机号码的合法性
		Pattern pattern = Pattern.compile("^\\d{11}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	/**
	 * Views are matched by identity; clicks on the two fields skip the update post, set no
	 * actionId and reach the final log call with null. Any exception is printed and skips that log
	 * call.
	 */
	@Override
	public void onClick(View v)
    {
    	try
		{
			if (v != usernameEdit && v != passwordEdit){
				postUpdate();
			}
			ActionLogger logService = MiddlewareProxy.getActionLogger();
			String actionId = null;
			if (v == registerButton) {
				// Empty or non-11-digit input each show their own alert, log "login.register" and
				// return. A valid number records a "login_register" statistics event and starts a
				// client built from the username alone; actionId is set only after request()
				// returns, so an exception there leaves the click unlogged.
				String username = usernameEdit.getText().toString();
				if(username == null || "".equals(username)){
					activity.showAlert(R.string.revise_notice,R.string.alert_username_null_qs_new);
					if (logService != null) {
						logService.record("login.register", 1, ActionLogger.currentTime());
					}
					return;
				}
				if(!isValidPhone(username)){
					activity.showAlert(R.string.revise_notice,R.string.alert_username_wrong_qs_new);
					if (logService != null) {
						logService.record("login.register", 1, ActionLogger.currentTime());
					}
					return;
				}
				requestTask = new LoginQSNewClient(this, username);
				ActionStatistics.getInstance(getContext()).onEvent("", "", "", null, getContext(), null, "login_register");
				requestTask.request();
				actionId = "login.register";
			}
			if (v == loginButton) {
				actionId = "login.login";
                // Same empty checks as register, with the login alerts; each early return logs
                // once itself, and a started request is logged by the shared call.
                String  username = usernameEdit.getText().toString();
				if(username == null || "".equals(username)){
					activity.showAlert(R.string.revise_notice, R.string.alert_username_str);
					if (logService != null) {
						logService.record("login.login", 1, ActionLogger.currentTime());
					}
					return;
				}
				String password = passwordEdit.getText().toString();
				if(password == null || "".equals(password)){
					activity.showAlert(R.string.revise_notice, R.string.alert_password_str);
					if (logService != null) {
						logService.record("login.login", 1, ActionLogger.currentTime());
					}
					return;
				}
				requestTask = new LoginQSNewClient(this, username, password);
				requestTask.request();
			}
			// exitPage decides between closing and navigating; it is protected, so a subclass can
			// change what the close button does.
			if (v == closeButton) {
				actionId = "login.jump_button";
				exitPage();
			}

			if (logService != null){
				logService.record(actionId, 1, ActionLogger.currentTime());
			}
			
        }catch (Exception e){
        	e.printStackTrace();
		}
    }
	
	/**
	 * Always records a "login_quit" statistics event first. Setting 0 closes the page; 10000
	 * closes it when a valid session exists, else quitMode 0 opens page_exit_app_qs with argument
	 * 2 and quitMode 10000 closes. Any other setting or quitMode value leaves the page open.
	 */
	protected void exitPage(){
		ActionStatistics.getInstance(getContext()).onEvent("", "", "", null, getContext(), null, "login_quit");
		int	i;
		i = MiddlewareProxy.getSettingsStoreRef().getInt("double_authentication", 0);
		if(i == 0){
			activity.closePage();
		}
		else if(i == 10000){
			TradeStatus tradeSession = MiddlewareProxy.getUserSession();
			if(tradeSession != null && !tradeSession.isInvalid()){
				activity.closePage();
			}else{
			if(quitMode == 0){
				activity.gotoPage(R.layout.page_exit_app_qs,2);
			}else if(quitMode == 10000){
				activity.closePage();
			}
			}
		}
	}

	@Override
    public boolean onTouch(View v, MotionEvent event) {
		
		// On ACTION_DOWN, touching the scroll view or either button hides the KeyboardHelper, and
		// only the two fields are logged. Returning false leaves every event unconsumed, so
		// scrolling, focus and button clicks still work.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			ActionLogger logService = MiddlewareProxy.getActionLogger();
			String actionId = null;
			if(v == usernameEdit){
				actionId = "login.user";
			}
			if(v == passwordEdit){
				actionId = "login.pass";
			}
			if (v == scrollView || v == loginButton || v == registerButton) {
				if(inputChecker != null){
					inputChecker.hide();
				}
			}
			if (logService != null && (v == usernameEdit || v == passwordEdit)) {
				logService.record(actionId, 1, ActionLogger.currentTime());
			}
		}

		return false;
	}

	/**
	 * Empty names are skipped but the popup is still dismissed; usernamePopup exists by then
	 * because this list is only displayed inside it.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String username = usernameAdapter.getItem(position);
		if(username != null && !"".equals(username)){
			usernameEdit.setText(username);
		}
		usernamePopup.dismiss();
	}
	
	/**
	 * Acts only when isshow_username_record is 10000, the username field has just gained focus and
	 * the adapter holds at least one name. The popup is created once and reused, so its width is
	 * fixed at the first focus: with density 2.0 and a 300-pixel field it is 292 wide, shown 4
	 * pixels right and 8 pixels up from the field's bottom-left.
	 */
	@Override
    public void onFocusChange(View v, boolean hasFocus) {
		int visible = 0;
		SettingsStore settingStore = MiddlewareProxy.getSettingsStoreRef();
		if (settingStore != null) {
			visible = settingStore.getInt("isshow_username_record", 0);
		}
		
		if (visible != 10000) {
			return;
		}

		int size = usernameAdapter.getCount();
		if (v == usernameEdit && hasFocus && size > 0) {
			if(usernamePopup == null){
				usernamePopup = new PopupWindow(usernameList, usernameEdit.getWidth() - (int)(DisplayInfo.density * 4), LayoutParams.WRAP_CONTENT);
				usernamePopup.setFocusable(true);
				usernamePopup.setOutsideTouchable(true);
				usernamePopup.update();
				usernamePopup.setBackgroundDrawable(new ColorDrawable());
			}
			usernamePopup.showAsDropDown(usernameEdit, (int)(2 * DisplayInfo.density), - (int)(4 * DisplayInfo.density));
		}
	}

	/**
	 * Same format as the check request plus a password pair: ctrlcount gives the number of
	 * ctrlid/ctrlvalue pairs, lines are joined by CRLF, and reqctrl ends the text with no CRLF
	 * after it.
	 */
	private String buildLoginRequest(String username, String password) {
		buffer = new StringBuffer();
		buffer.append("ctrlcount=2\r\n");
		
		buffer.append("ctrlid_0=34338").append("\r\n")
		.append("ctrlvalue_0=").append(username).append("\r\n");
		
		buffer.append("ctrlid_1=34339").append("\r\n")
		.append("ctrlvalue_1=").append(password).append("\r\n");
		
		buffer.append("reqctrl=4304");
		
		return buffer.toString();
	}
	
	/**
	 * One-control variant of the login text: for "abc" it yields ctrlcount=1, ctrlid_0=34338,
	 * ctrlvalue_0=abc and reqctrl=4304, with no password pair.
	 */
	private String buildCheckRequest(String username) {
		buffer = new StringBuffer();
		buffer.append("ctrlcount=1\r\n");
		buffer.append("ctrlid_0=34338").append("\r\n")
		.append("ctrlvalue_0=").append(username).append("\r\n");
		buffer.append("reqctrl=4304");
		
		return buffer.toString();
	}
	
	/**
	 * A host line, then a url line whose query carries reqtype and the phone as given: for
	 * 12345678901 the second line is url=verify?reqtype=send_confirm_code&phone=12345678901.
	 */
	private String buildSendCodeRequest(String phoneNumber) {
		buffer = new StringBuffer();
		buffer.append("host=bindphone\r\n");
		buffer.append("url=verify?reqtype=send_confirm_code").append("&phone=").append(phoneNumber);
		return buffer.toString();
	}
	
	/**
	 * Parameters follow in the order thsaccount, phone, verifycode, with thsaccount taken from the
	 * current user session, so a session must exist or the getUsername call throws
	 * NullPointerException.
	 */
	private String buildBindRequest(String phoneNumber, String code) {
		buffer = new StringBuffer();
		buffer.append("host=bindphone\r\n");
		buffer.append("url=verify?reqtype=bind_phonenum")
		.append("&thsaccount=").append(MiddlewareProxy.getUserSession().getUsername())
		.append("&phone=").append(phoneNumber)
		.append("&verifycode=").append(code);
		return buffer.toString();
	}
	
	/**
	 * No response handling happens in this view; receive and request have empty bodies.
	 */
	@Override
    public void receive(DataPacket data) {
	
			
	}
	@Override
	public void request() {
    }

}
