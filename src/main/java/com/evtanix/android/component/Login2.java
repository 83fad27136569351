/*
 * Login form view: once inflated it binds the username and password fields, its buttons and the
 * kefu layout, takes its context as the LoginAndRegisterActivity used for alerts and navigation,
 * and adjusts labels and visibility from settings-store flags. A login click checks both fields
 * and starts a Login2LoginClient. Register, forget-password and close clicks navigate according to
 * the "double_authentication" setting, and the kefu layout opens the dialer. Clicks and field
 * touches are recorded through the ActionLogger. onFinishInflate has to run before any handler,
 * since it fills every view field and the activity.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.optimize.Login2UpdateRunnable;
import com.evtanix.optimize.Login2LoginClient;
import com.evtanix.optimize.ActionLogger;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.RequestClient2;
import com.evtanix.optimize.SettingsStore;
import com.evtanix.optimize.Request;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.DataPacket;
import com.evtanix.plat.android.LoginAndRegisterActivity;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class Login2 extends LinearLayout implements View.OnClickListener,View.OnTouchListener,PageLifecycle, RequestClient2
{	
	private EditText usernameEdit;
	private EditText passwordEdit;
	private Button registerButton;
	private Button loginButton;
	private Button forgetPasswordButton;
	private Button closeButton;
	private RelativeLayout kefuNumberLayout;
	/**
	 * Replaced by a new StringBuffer on every buildLoginRequest call, so it only ever holds the
	 * most recently built request text.
	 */
	private StringBuffer requestBuffer;
	private Login2LoginClient loginRequest;
	private LoginAndRegisterActivity activity;

	/**
	 * Static accessors read private state of the given instance for code outside the class; a null
	 * argument throws NullPointerException, and the fields read here stay null until
	 * onFinishInflate has run.
	 */
	public static EditText getUsernameEdit(Login2 login) {
		return login.usernameEdit;
	}

	public static String createLoginRequest(Login2 login, String username, String password) {
		return login.buildLoginRequest(username, password);
	}

	public static EditText getPasswordEdit(Login2 login) {
		return login.passwordEdit;
	}

	public static LoginAndRegisterActivity getActivity(Login2 login) {
		return login.activity;
	}
	
	public Login2(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public Login2(Context context)
    {
        super(context);
    }



    /**
     * Going to the background posts a Login2UpdateRunnable to this view's message queue, so it
     * runs later on the UI thread rather than inside this call; onForeground does nothing.
     */
    @Override
    public void onBackground(){scheduleUpdate();}
    
    
	private void scheduleUpdate()
    {
    	post(new Login2UpdateRunnable(this));
    }

	public int OnNotifyProcess(String s) {
		return 0;
	}

	@Override
	public void onActivity() {
		
	}

	@Override
	public void onForeground() {
		
	}

	@Override
	public void onPageFinishInflate() {
		
	}
	
	@Override
	public void onRemove() {
		
	}
	@Override
	public void parseRuntimeParam(RuntimeParam arg0) {
		
	}
	/**
	 * Each findViewById result is used at once, so the inflated layout must contain every id
	 * looked up here or inflation fails with NullPointerException.
	 */
	@Override
	protected void onFinishInflate()
    {
        super.onFinishInflate();
        usernameEdit = (EditText) findViewById(R.id.edit_username_signin);
        usernameEdit.setOnClickListener(this);
        
        passwordEdit = (EditText) findViewById(R.id.edit_password_signin);
        passwordEdit.setOnClickListener(this);
        
        registerButton = (Button) findViewById(R.id.btn_register);
        loginButton = (Button) findViewById(R.id.btn_login);
        forgetPasswordButton = (Button) findViewById(R.id.btn_forget_password);
        closeButton = (Button) findViewById(R.id.btn_close);
        kefuNumberLayout = (RelativeLayout) findViewById(R.id.kefu_number);
        
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        
        SettingsStore settingStore = MiddlewareProxy.getSettingsStoreRef();
        // A missing settings store counts as 0; only a stored 1 hides the forget-password button,
        // and a hidden button gets no click listener.
        int i = 0;
        if (settingStore != null) {
        	i = settingStore.getInt("forget_visible", 0);
        }
        if (i == 1) {
        	forgetPasswordButton.setVisibility(View.GONE);
        } else {
        	forgetPasswordButton.setVisibility(View.VISIBLE);
        	forgetPasswordButton.setOnClickListener(this);
        }
        
        closeButton.setOnClickListener(this);
        kefuNumberLayout.setOnClickListener(this);
        
        usernameEdit.setOnTouchListener(this);
        passwordEdit.setOnTouchListener(this);
        
        // Reset so that a missing store again means 0; only the value 10000 switches the close
        // text, title and username hint and hides the notice and kefuNumberLayout.
        i = 0;
        if (settingStore != null){
        	i = settingStore.getInt("double_authentication", 0);
        }
        if(i == 10000){
        	Resources resource = getContext().getResources();
        	closeButton.setText(resource.getString(R.string.btn_exit_str));
        	
        	TextView loginTittle = (TextView)findViewById(R.id.login_tittle);
        	loginTittle.setText(resource.getString(R.string.qs_login_tittle));
        	
        	usernameEdit.setHint(resource.getString(R.string.edit_username_signin_str_qs));
        	TextView loginNotice = (TextView)findViewById(R.id.login_notice);
        	loginNotice.setVisibility(View.GONE);
        	
        	kefuNumberLayout.setVisibility(View.GONE);
        	
        }
        
        initActivity();
    }
	
	/**
	 * The cast ties this view to LoginAndRegisterActivity: inflating it in any other context
	 * throws ClassCastException.
	 */
	private void initActivity() {
		activity = (LoginAndRegisterActivity) getContext();
	}

	@Override
	public void lock() {
		
	}

	
	@Override
	public void unlock() {
		
	}

	/**
	 * Views are matched by identity, so at most one block acts per click; clicks on the two fields
	 * skip the update post, set no actionId and are logged with null. Any exception, including one
	 * from a null settings store, is printed and skips the closing log call.
	 */
	@Override
	public void onClick(View v)
    {
    	try
		{
			if (v != usernameEdit && v != passwordEdit)
				scheduleUpdate();
			ActionLogger logService = MiddlewareProxy.getActionLogger();
			String actionId = null;
			if (v == registerButton) {
				actionId = "login.register";
				int i;
				// 0 opens page_register, 10000 defers to register_button_for_web below, and any
				// other value navigates nowhere but is still logged.
				i = MiddlewareProxy.getSettingsStoreRef().getInt("double_authentication", 0);
				if(i == 0){
					activity.gotoPage(R.layout.page_register, 0);
				}
				else if(i == 10000){
					
					int t;
					t = MiddlewareProxy.getSettingsStoreRef().getInt("register_button_for_web", 0);
					// For register_button_for_web, 0 opens the SMS register page. 1 opens the
					// register URL through ACTION_VIEW, goes back with Request(1) and then closes
					// this page.
					if(t == 0){
						activity.gotoPage(R.layout.page_sms_register, 0);
					}
					else if(t == 1){
						Intent register = new Intent();
						register.setAction(Intent.ACTION_VIEW);
						Uri uri = Uri.parse(getContext().getResources().getString(R.string.qs_web_register_url));
						register.setData(uri);
						activity.startActivity(register);
						MiddlewareProxy.sendRequestInfo(new Request(1));
						activity.closePage();
					}
				}
			}
			// An empty field shows an alert, logs "login.login" itself and returns before the
			// shared log call, so each attempt is logged once either way.
			if (v == loginButton) {
				actionId = "login.login";
                String  username = usernameEdit.getText().toString();
				if(username == null || "".equals(username)) {
					activity.showAlert(R.string.revise_notice, R.string.alert_username_str);
					if (logService != null) {
						logService.record("login.login", 1, ActionLogger.currentTime());
					}
					return;
				}
				String password = passwordEdit.getText().toString();
				if(password == null || "".equals(password)) {
					activity.showAlert(R.string.revise_notice, R.string.alert_password_str);
					if (logService != null) {
						logService.record("login.login", 1, ActionLogger.currentTime());
					}
					return;
				}
                loginRequest = new Login2LoginClient(this, username, password);
           		loginRequest.request();
			}
			if (v == forgetPasswordButton) {
				actionId = "login.forget_password";
				int i;
				// Same split as register: 0 opens the plain forget-password page, 10000 the SMS
				// one, and other values only log.
				i = MiddlewareProxy.getSettingsStoreRef().getInt("double_authentication", 0);
				if(i == 0){
					activity.gotoPage(R.layout.page_forget_password, 0);
				}
				else if(i == 10000){
					activity.gotoPage(R.layout.page_forget_password_sms, 0);
				}
			}
			if (v == closeButton) {
				actionId = "login.jump_button";
				int i;
				// With 0 the page closes; with 10000 it goes to page_exit_app_qs with argument 2
				// instead.
				i = MiddlewareProxy.getSettingsStoreRef().getInt("double_authentication", 0);
				if(i == 0){
					activity.closePage();
				}
				else if(i == 10000){
					activity.gotoPage(R.layout.page_exit_app_qs, 2);
				}
				
				
			}
			if (v == kefuNumberLayout) {
				actionId = "login.kefu_number";
				Intent intent = new Intent(Intent.ACTION_DIAL,  Uri.parse("tel:00000000"));
				// resolveActivity returns null when no installed app handles ACTION_DIAL, and the
				// click is then only logged.
				if (intent.resolveActivity(activity.getPackageManager()) != null) {
					activity.startActivity(intent);
				}
			}

			if (logService != null)
				logService.record(actionId, 1, ActionLogger.currentTime());
			
        }catch (Exception e){
        	e.printStackTrace();
		}
    }

	@Override
    public boolean onTouch(View v, MotionEvent event) {
		
		// Only ACTION_DOWN is logged, so a touch counts once rather than per move; returning false
		// leaves the event unconsumed, letting the field still take focus and its click listener
		// fire.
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
			if (logService != null) {
				logService.record(actionId, 1, ActionLogger.currentTime());
			}
		}

		return false;
	}
	
	/**
	 * Produces CRLF-separated key=value lines: ctrlcount, then an id line and a value line for
	 * each of the two controls, then reqctrl with no trailing CRLF. For "abc" and "123" the lines
	 * are ctrlcount=2, ctrlid_0=34338, ctrlvalue_0=abc, ctrlid_1=34339, ctrlvalue_1=123,
	 * reqctrl=4304.
	 */
	private String buildLoginRequest(String username, String password) {
		requestBuffer = new StringBuffer();
		requestBuffer.append("ctrlcount=2\r\n");
		
		requestBuffer.append("ctrlid_0=34338").append("\r\n")
		.append("ctrlvalue_0=").append(username).append("\r\n");
		
		requestBuffer.append("ctrlid_1=34339").append("\r\n")
		.append("ctrlvalue_1=").append(password).append("\r\n");
		
		requestBuffer.append("reqctrl=4304");
		
		return requestBuffer.toString();
	}
	
	/**
	 * Incoming packets are ignored here; receive and request both have empty bodies.
	 */
	@Override
    public void receive(DataPacket data) {
	
	}
	@Override
	public void request() {
    }

}
