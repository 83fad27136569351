/*
 * Builds and runs a settings page made of clickable rows, spinners and switches, and turns user
 * actions into system setting writes, stored preferences or page requests sent through
 * MiddlewareProxy. When inflated it hides every row, shows only those named in the resource array
 * system_config_ids, and drops many of them again in lite mode. Spinners and switches are first
 * loaded from system settings or SharedPreferences, and their later changes are written back to
 * the same places. The page registers itself for user changes on inflate and unregisters in
 * onRemove. Static forwarders give listener classes in another package access to the dialog, the
 * login length list, the screen timeout index and the server text refresh.
 */
package com.evtanix.android.component.v14;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtanix.android.component.HXRecommendApp;
import com.evtanix.android.view.HXSwitchButton;
import com.evtanix.optimize.AddSelfCodeChangeListener;
import com.evtanix.optimize.AutoRotateChangeListener;
import com.evtanix.optimize.KeepAliveChangeListener;
import com.evtanix.optimize.LoginLengthCancelListener;
import com.evtanix.optimize.LoginLengthOkListener;
import com.evtanix.optimize.ScreenTimeoutChoiceListener;
import com.evtanix.optimize.ScreenTimeoutDismissListener;
import com.evtanix.optimize.ServerResetRunnable;
import com.evtanix.optimize.UpdateChecker;
import com.evtanix.optimize.UserChangeListener;
import com.evtanix.optimize.CustomJumpManager;
import com.evtanix.optimize.PageHost;
import com.evtanix.optimize.PageLifecycle;
import com.evtanix.optimize.ThemeUtils;
import com.evtanix.optimize.DialogFactory;
import com.evtanix.optimize.SettingsStore;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.optimize.StockRequest;
import com.evtanix.optimize.TradeRequest;
import com.evtanix.optimize.RequestParam;
import com.evtanix.optimize.RuntimeParam;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.KeyValueParser;
import com.evtanix.optimize.TextUtil;
import com.evtanix.optimize.SpUtil;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

/**
 * A LinearLayout that serves as its own click, spinner selection and user change listener. It must
 * be inflated from a layout that holds every id and tag it looks up, because most lookups are cast
 * or dereferenced without a null check.
 */
public class SystemConfig extends LinearLayout implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, PageLifecycle, UserChangeListener {
	
	/**
	 * Twenty row ids. onFinishInflate hides each one and casts it to RelativeLayout, so every id
	 * has to resolve to a RelativeLayout in the inflated layout.
	 */
	public static final int[] RESOURCE_SYSTEM_CONFIG = {
		R.id.system_config_server,
		R.id.system_config_kline,
		R.id.account_login_length_layout,
		R.id.screen_standby_layout,
		R.id.system_config_auto_rotate,
		R.id.trans_auto_keep_alive,
		R.id.system_config_power_saving_setting,
		R.id.system_config_push_setting,
		R.id.system_config_switch_account,
		R.id.system_config_feedback,
		R.id.system_config_about_us,
		R.id.system_config_check_update,
		R.id.system_config_software_share,
		R.id.system_config_help,
		R.id.system_config_app_recommend,
		R.id.system_config_more,
		R.id.system_config_auto_addselfcode,
		R.id.system_config_show_version,
		R.id.system_config_contact_us,
		R.id.system_config_disclaimer
		};
	/**
	 * Its positions line up with screenTimeoutValues and the strings in R.array.screen_time_out.
	 */
	private Spinner screenStandbySpinner;
	private HXSwitchButton autoRotateSwitch;
	private HXSwitchButton addSelfCodeSwitch;
	private HXSwitchButton keepAliveSwitch;
	/**
	 * Screen off timeouts in milliseconds, the unit of Settings.System.SCREEN_OFF_TIMEOUT, in the
	 * order of the spinner entries, so position 1 stands for 30000.
	 */
	private ArrayList<Integer> screenTimeoutValues;
	/**
	 * Login lengths stored under quitweituo_timeout, in the order of R.array.trade_time_out:
	 * position 0 is 15, 1 is 30 and 2 is -1.
	 */
	private ArrayList<Integer> loginLengthValues;
	private TextView selectServerText;
	private HXRecommendApp recommendApp;
	private RelativeLayout appRecommendLayout;
	/**
	 * Position in R.array.select_server, derived from serverType by mapServerCode type 2.
	 */
	private int serverIndex;
	/**
	 * Server code read by readDiyServerIndex in updateServerText.
	 */
	private int serverType;
	/**
	 * The login length dialog last built by showLoginLengthDialog; listener classes reach it
	 * through getDialog.
	 */
	private Dialog dialog;
	private RelativeLayout serverLayout;
	private RelativeLayout klineLayout;
	private RelativeLayout loginLengthLayout;
	private RelativeLayout keepAliveLayout;
	private RelativeLayout autoRotateLayout;
	private RelativeLayout screenStandbyLayout;
	private RelativeLayout powerSavingLayout;
	private RelativeLayout pushLayout;
	private RelativeLayout switchAccountLayout;
	private RelativeLayout feedbackLayout;
	private RelativeLayout aboutUsLayout;
	private RelativeLayout checkUpdateLayout;
	private RelativeLayout softwareShareLayout;
	private RelativeLayout helpLayout;
	private RelativeLayout moreLayout;
	private RelativeLayout addSelfCodeLayout;
	private RelativeLayout showVersionLayout;
	private RelativeLayout contactUsLayout;
	private RelativeLayout disclaimerLayout;
	/**
	 * True only when the stored system_config_custom value is exactly 10000. It sends About us and
	 * the disclaimer through CustomJumpManager.
	 */
	private boolean isCustom;
	TextView settingText;
	TextView helpText;
	TextView selectServerItemText;
	TextView klineText;
	TextView loginLengthText;
	TextView keepAliveText;
	TextView autoRotateText;
	TextView addSelfCodeText;
	TextView powerSavingText;
	TextView pushText;
	TextView switchAccountText;
	TextView showVersionText;
	TextView showSvnText;
	TextView moreText;
	TextView feedbackText;
	TextView aboutUsText;
	TextView checkUpdateText;
	TextView softwareShareText;
	TextView screenStandbyText;
	TextView disclaimerText;
	
	public int settingIndex;

	private Spinner loginLengthSpinner;

	/**
	 * Checked item of the screen timeout dialog, or -1 when the current system value is not in the
	 * list. The choice listener reads and updates it through the static forwarders.
	 */
	private int screenTimeoutIndex = -1;
	/**
	 * Last screen off timeout read by showScreenTimeoutDialog. It stays 0 until a read succeeds,
	 * and 0 is not in the list.
	 */
	private int screenOffTimeout = 0;
	/**
	 * Set when the system timeout matches no spinner entry, so that the first selection callback
	 * writes nothing back to the system.
	 */
	private boolean skipInitialTimeoutSelection = false;
	private boolean autoRotateOn = true;
    private boolean addSelfCodeOn = true;
	boolean enabled = true;
	/**
	 * Created on the thread that builds the view and used to post ServerResetRunnable after the
	 * sid changes.
	 */
	private Handler handler = new Handler();
	
	
	// 供外部监听器访问页面内部状态的转发方法
	public static Dialog getDialog(SystemConfig page) {
		return page.dialog;
	}

	public static ArrayList<Integer> getLoginLengthValues(SystemConfig page) {
		return page.loginLengthValues;
	}

	public static Spinner getLoginLengthSpinner(SystemConfig page) {
		return page.loginLengthSpinner;
	}

	public static int getScreenTimeoutIndex(SystemConfig page) {
		return page.screenTimeoutIndex;
	}

	/**
	 * Returns the stored index so that a caller can assign it and use it in one expression.
	 */
	public static int setScreenTimeoutIndex(SystemConfig page, int index) {
		page.screenTimeoutIndex = index;
		return index;
	}

	public static void forwardUpdateServerText(SystemConfig page) {
		page.updateServerText();
	}

	/**
	 * The value lists are built here because onFinishInflate, which runs after construction during
	 * inflation, reads them to pick the initial spinner positions.
	 */
	public SystemConfig(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTimeoutLists();
	}

	public SystemConfig(Context context) {
		this(context, null);
	}

	private void initTimeoutLists() {
		screenTimeoutValues = new ArrayList<Integer>();
		screenTimeoutValues.add(15000);
		screenTimeoutValues.add(30000);
		screenTimeoutValues.add(60000);
		screenTimeoutValues.add(120000);
		screenTimeoutValues.add(600000);
		screenTimeoutValues.add(1800000);

		loginLengthValues = new ArrayList<Integer>();
		loginLengthValues.add(15);
		loginLengthValues.add(30);
		loginLengthValues.add(-1);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Every listed row starts GONE. bindViews later shows only the configured ones.
		for (int i = 0; i < RESOURCE_SYSTEM_CONFIG.length; ++i) {
			RelativeLayout layout = (RelativeLayout) findViewById(RESOURCE_SYSTEM_CONFIG[i]);
			layout.setVisibility(GONE);
			// The auto add self code row gets no click listener, so its switch is changed only
			// through AddSelfCodeChangeListener.
			if (RESOURCE_SYSTEM_CONFIG[i] != R.id.system_config_auto_addselfcode) {
				layout.setOnClickListener(this);
			}
		}

		recommendApp = (HXRecommendApp) findViewById(R.id.recommed_view);
		appRecommendLayout = (RelativeLayout) findViewById(R.id.system_config_app_recommend);
		loginLengthSpinner = (Spinner) findViewById(R.id.account_login_length);
		selectServerText = (TextView) findViewById(R.id.select_server);
		// Has to run after selectServerText is assigned, because updateServerText does nothing
		// while that field is null.
		updateServerText();
		
		setupLoginLengthSpinner();
		// The listener is attached after the adapter and the stored selection are in place.
		loginLengthSpinner.setOnItemSelectedListener(this);
		
		screenStandbySpinner = (Spinner) findViewById(R.id.screen_standby_spinner);
		setupScreenStandbySpinner();
		screenStandbySpinner.setOnItemSelectedListener(this);
		
		autoRotateSwitch = (HXSwitchButton) findViewById(R.id.auto_rotate_screen_setting);
		setupAutoRotateSwitch();
		
		addSelfCodeSwitch = (HXSwitchButton) findViewById(R.id.system_config_auto_addselfcode_check);
		setupAddSelfCodeSwitch();
		
		keepAliveSwitch = (HXSwitchButton) findViewById(R.id.trans_auto_keep_alive_check);
		RelativeLayout layout =  (RelativeLayout) findViewById(R.id.trans_auto_keep_alive);
		layout.setOnClickListener(this);
		setupKeepAliveSwitch();
		
		// The order matters. initRowVisibility fills rowViews, redLines and arrowViews, and
		// bindViews fills the text and layout fields. changeBackground dereferences both sets, so
		// it must come last.
		initRowVisibility();
		bindViews();
		changeBackground();
		
		// Registration is skipped when no session exists. onRemove performs the matching removal.
		TradeStatus tradeStatus = MiddlewareProxy.getUserSession();
		if(tradeStatus != null){
			tradeStatus.addUserChangeListener(this);
		}
		// Defaults to 0 when the key is missing, and any value other than 10000 leaves isCustom
		// false.
		int isCustomCount = MiddlewareProxy.getSettingsStoreRef().getInt("system_config_custom", 0);
        if(isCustomCount == 10000){
            isCustom = true;
        }else{
            isCustom = false;
        }
	}

	/**
	 * Two dividers: index 0 uses system_setting_redline0 and index 1 uses system_setting_redline1,
	 * which bindViews shows only when the help row is listed.
	 */
	private View[] redLines = new View[2];

	/**
	 * Row views found by tags "30" to "46", i.e. the index plus 30. A missing tag leaves a null
	 * slot.
	 */
	private View[] rowViews = new View[17];

	/**
	 * Arrow images found by tags "60" to "70". changeBackground uses every slot without a null
	 * check, so the layout must supply all eleven tags.
	 */
	private ImageView[] arrowViews = new ImageView[11];

	private void initRowVisibility() {
		for (int i = 0; i < 17; i++) {
			// findViewWithTag returns null when no descendant carries the tag, which is why each
			// slot is null checked before use.
			rowViews[i] = findViewWithTag("" + (i + 30));
			if (rowViews[i] != null) {
				rowViews[i].setVisibility(View.GONE);
			}
		}
		redLines[0] = findViewById(R.id.system_setting_redline0);
		redLines[1] = findViewById(R.id.system_setting_redline1);
		redLines[1].setVisibility(View.GONE);

		for (int j = 0; j < 11; j++) {
			arrowViews[j] = (ImageView) findViewWithTag("" + (j + 60));
		}

		// In lite mode every row view except indices 0 and 2 (tags "30" and "32") becomes
		// INVISIBLE, keeping its space. bindViews runs afterwards and sets the tag views of listed
		// rows VISIBLE again.
		if (HexinApplication.getInstance().isLiteMode()) {
			for (int i = 0; i < 17; i++) {

				if (i != 0 && i != 2) {
					if (rowViews[i] != null) {
						rowViews[i].setVisibility(View.INVISIBLE);
					}
				}
			}
			// The view tagged "12" must exist in lite mode, or this call throws.
			findViewWithTag("12").setVisibility(View.INVISIBLE);
			redLines[1].setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The check runs on every layout pass. The refresh flag is cleared only after recommendApp
	 * reports data, so later passes keep invalidating until then.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		HgtStockInfo userConfig = MiddlewareProxy.getUserConfig();
		SettingsStore settingsStore = MiddlewareProxy.getSettingsStoreRef();
		if (userConfig != null && userConfig.isRecommendNeedRefresh()) {
			// Defaults to 1, so the recommend refresh runs unless the store holds an explicit 0.
			int isavaible = settingsStore.getInt("system_avaible_hxCommond", 1);
			if (isavaible != 0) {
				invalidateAllRows();
				if (recommendApp.isSetData()) {
					userConfig.setRecommendNeedRefresh(false);
				}
			}
		}
	}

	private void invalidateAllRows() {
		invalidateToScrollView((ViewGroup) this);
	}

	// Walks up the parent chain until a ScrollView is reached.
	private void invalidateToScrollView(ViewGroup parent) {
		if (parent == null || parent instanceof ScrollView) {
			return;
		}
		invalidateToScrollView((ViewGroup) parent.getParent());
	}
	
	public int OnNotifyProcess(String jsonstr) {
		return 0;
	}

	@Override
	public void lock() {
	}

	@Override
	public void onActivity() {
	}

	@Override
	public void onBackground() {
	}

	/**
	 * The recommend row is VISIBLE only when bindViews found system_config_app_recommend in
	 * system_config_ids, so no data is requested otherwise.
	 */
	@Override
	public void onForeground() {
		if (appRecommendLayout.getVisibility() == View.VISIBLE) {
			recommendApp.requestData();
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	@Override
	public void onRemove() {
		// Undoes the listener set up around recommendApp and the user change registration made in
		// onFinishInflate.
		recommendApp.clearListener();
		TradeStatus tradeStatus = MiddlewareProxy.getUserSession();
		if(tradeStatus != null){
			tradeStatus.removeUserChangeListener(this);
		}
	}

	@Override
	public void parseRuntimeParam(RuntimeParam param) {
	}

	@Override
	public void unlock() {
	}

	/**
	 * Without a sid the default server code is 6, otherwise 100. For example, with no sid and
	 * nothing stored, readDiyServerIndex gives 6, mapServerCode(2, 6) gives 3, and entry 3 of
	 * select_server is shown. If no host activity exists, the read returns 0, which maps to index
	 * 4, so the array needs at least five entries.
	 */
	private void updateServerText() {
		if (selectServerText != null) {
			String[] serverTextsArray = getContext().getResources().getStringArray(
					R.array.select_server);
			serverType = readDiyServerIndex(TextUtil.isBlank(MiddlewareProxy
					.getUserSid()) ? 6 : 100);
			serverIndex = mapServerCode(2, serverType);
			selectServerText.setText(serverTextsArray[serverIndex]);
		}
	}

	// Type 1 maps a list index to a server code, type 2 maps a server code to a list index.
	private int mapServerCode(int srcType, int srcServer) {
		int desServer = 0;
		if (srcType == 1) {
			switch (srcServer) {
			case 0: {
				desServer = 1;
			}
				break;
			case 1: {
				desServer = 2;
			}
				break;
			case 2: {
				desServer = 3;
			}
				break;
			case 3: {
				desServer = 6;
			}
				break;
			case 4: {
				desServer = 100;
			}
				break;

			default: {
				desServer = 100;
			}
				break;
			}
		} else if (srcType == 2) {
			switch (srcServer) {
			case 1:
				desServer = 0;
				break;
			case 2:
				desServer = 1;
				break;
			case 3:
				desServer = 2;
				break;
			case 6:
			case 7:
				desServer = 3;
				break;
			case 100:
				desServer = 4;
				break;

			default: {
				desServer = 4;
			}
				break;
			}
		}
		return desServer;
	}

	private void setupLoginLengthSpinner() {
		String[] loginLengths = getContext().getResources().getStringArray(
				R.array.trade_time_out);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				R.layout.simple_spinner_item, loginLengths);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		loginLengthSpinner.setAdapter(adapter);

		// Falls back to 30, which is index 1. A stored value outside 15, 30 and -1 gives index -1,
		// which is passed to setSelection unchanged.
		int length = SpUtil.getInt(getContext(),
				"_sp_quitweituo_timeout", "quitweituo_timeout", 30);
		int index = loginLengthValues.indexOf(length);

		loginLengthSpinner.setSelection(index);
	}

	private void setupScreenStandbySpinner() {
		String[] timeouts = getContext().getResources().getStringArray(
				R.array.screen_time_out);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				R.layout.simple_spinner_item, timeouts);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

		screenStandbySpinner.setAdapter(adapter);
		ContentResolver resolver = getContext().getContentResolver();
		// Stays -1 when the setting is missing. -1 is not in the list, so that case also sets the
		// skip flag.
		int systemTimeout = -1;
		try {
			systemTimeout = Settings.System.getInt(resolver,
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		int index = screenTimeoutValues.indexOf(systemTimeout);
		// For example, a system timeout of 60000 gives index 2 and no skip. 45000 gives -1, and
		// the first selection callback is then ignored.
		skipInitialTimeoutSelection = index == -1;
		screenStandbySpinner.setSelection(index);
	}

	private void setupAutoRotateSwitch() {
		if (null != autoRotateSwitch) {
			// Treated as enabled when reading the setting throws.
			int rotationState = 1;
			try {
				rotationState = Settings.System.getInt(getContext()
						.getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (rotationState == 1) {
				autoRotateOn = true;
			} else {
				autoRotateOn = false;
			}
			// Writes back the value just read, so the system setting exists with the state the
			// switch shows. A failed write is ignored.
			try {
				Settings.System.putInt(getContext().getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION,
						autoRotateOn ? 1 : 0);
			} catch (Exception e) {
			}
			autoRotateSwitch.setChecked(autoRotateOn);
			autoRotateSwitch
					.setOnChangedListener(new AutoRotateChangeListener(this));
		}
	}
	
	private void setupAddSelfCodeSwitch() {
        if (null != addSelfCodeSwitch) {
        	// Only a stored 1, which is also the default, turns the feature on. Any other value
        	// turns it off.
        	int autoAddMode = SpUtil.getInt(getContext(), "isaddselfcode", "isaddselfcode", 1);
        	
             if(autoAddMode == 1){
            	 addSelfCodeOn = true;
             }else {
        	     addSelfCodeOn = false;
             }
            addSelfCodeSwitch.setChecked(addSelfCodeOn);
            addSelfCodeSwitch.setOnChangedListener(new AddSelfCodeChangeListener(this));
        }
    }

	private void setupKeepAliveSwitch() {
		if(keepAliveSwitch != null){
			// Defaults to true when nothing is stored. The click branch in onClick writes the same
			// key.
			boolean isAutoKeepAlive = SpUtil.getBoolean(getContext(),
					"_sp_config_transaction", "is_trans_auto_keep_alive", true);
			keepAliveSwitch.setChecked(isAutoKeepAlive);
			keepAliveSwitch.setOnChangedListener(new KeepAliveChangeListener(this));
		}
	}

	/**
	 * Dispatches on the clicked row id. The row ids come from RESOURCE_SYSTEM_CONFIG plus the keep
	 * alive row registered separately.
	 */
	@Override
	public void onClick(View v) {
		boolean state;
		HgtStockInfo userConfig = MiddlewareProxy.getUserConfig();
		int id = v.getId();
		if (id == R.id.system_config_kline) {
			MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 1724, false));
		} else if (id == R.id.system_config_auto_rotate) {
			// The field and the switch are flipped together before the write and flipped back
			// together if it throws, so both keep matching.
			autoRotateOn = !autoRotateOn;
			autoRotateSwitch.setChecked(autoRotateOn);
			try {
				Settings.System.putInt(getContext().getContentResolver(),
						Settings.System.ACCELEROMETER_ROTATION,
						autoRotateOn ? 1 : 0);
			} catch (Exception e) {
				autoRotateOn = !autoRotateOn;
				autoRotateSwitch.setChecked(autoRotateOn);
			}
		} else if (id == R.id.system_config_auto_addselfcode) {
            // onFinishInflate does not register this row, so this branch runs only on a direct
            // onClick call with that view. It writes the flag to the same system key as the
            // rotation branch, ignores failures and then stores it on the user config.
            addSelfCodeOn = !addSelfCodeOn;
            addSelfCodeSwitch.setChecked(addSelfCodeOn);
            try {
                Settings.System.putInt(getContext().getContentResolver(),
                        Settings.System.ACCELEROMETER_ROTATION,
                        addSelfCodeOn ? 1 : 0);
            } catch (Exception e) {
            }
            userConfig.setAutoAddSelfCode(addSelfCodeOn);
        } else if (id == R.id.system_config_power_saving_setting) {
			MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2284, false));
		} else if (id == R.id.system_config_push_setting) {
			MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2900, false));
		} else if (id == R.id.system_config_switch_account) {
			MiddlewareProxy.getSettingsStoreRef().getInt("is_guojin", 0);
			SettingsStore settingsStore = MiddlewareProxy
					.getSettingsStoreRef();
			// Stays 0 when the store is missing or the key is absent, which selects the
			// StockRequest path. Any non-zero value takes the command path.
			int login = 0;
			if (settingsStore != null) {
				login = settingsStore.getInt("change_login_type", 0);
			}

			if (login == 0) {
				MiddlewareProxy.sendRequestInfo(new StockRequest(1, 0, false));
			} else {
				MiddlewareProxy.sendCommandWithIds(2602, 20307, 10000, 1310720, "");
				HgtStockInfo currentConfig;
				boolean passLoginParam;
				if ((currentConfig = MiddlewareProxy.getUserConfig()) != null) {
					passLoginParam = currentConfig.shouldPassLoginParam();
				} else {
					passLoginParam = false;
				}
				// The 2021 parameter is attached only when the current user config asks for it. A
				// missing config counts as not asking.
				TradeRequest request = new TradeRequest(0, 2602);
				if (passLoginParam) {
					request.setParam(new RequestParam(0, Integer.valueOf(2021)));
				}
				MiddlewareProxy.sendRequestInfo(request);
			}
		} else if (id == R.id.system_config_feedback) {
			MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 1722, false));
		} else if (id == R.id.system_config_about_us) {
			if(isCustom){
			    CustomJumpManager.getInstance().canJump(getResources()
	                    .getString(R.string.sytem_config_abuout_us_param));
			}else{
                // Outside custom mode the page depends on the qsid value read from KeyValueParser:
                // "166" and "302" have fixed pages, and every other value uses the page id from
                // the about_url_qs_pageid integer resource.
                TradeRequest request;
                KeyValueParser userInfo = new KeyValueParser(getContext());
                String qsId = userInfo.getValue("qsid");
                if ("166".equals(qsId)) {
                    request = new TradeRequest(1, 2808, false);
                } else if ("302".equals(qsId)) {
                    request = new TradeRequest(1, 2060, false);
                } else {
                    int pageId = getResources().getInteger(
                            R.integer.about_url_qs_pageid);
                    request = new TradeRequest(1, pageId, false);
                }
                MiddlewareProxy.sendRequestInfo(request);
			}
		} else if (id == R.id.system_config_check_update) {
			UpdateChecker updateChecker = UpdateChecker.getInstance();
			updateChecker.checkUpdate(false);
		} else if (id == R.id.system_config_software_share) {
			MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2230, false));
		} else if (id == R.id.system_config_server) {
			openServerPage();
		} else if (id == R.id.account_login_length_layout) {
			showLoginLengthDialog();
		} else if (id == R.id.trans_auto_keep_alive) {
			// The current switch state is read before flipping, and the inverted value is both
			// shown and stored, so the next inflate starts from it.
			state = keepAliveSwitch.isChecked();
			keepAliveSwitch.setChecked(!state);
			SpUtil.putBoolean(getContext(),
					"_sp_config_transaction",
					"is_trans_auto_keep_alive", !state);
		} else if (id == R.id.screen_standby_layout) {
			showScreenTimeoutDialog();
		} else if (id == R.id.system_config_more) {
			MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2066, false));
		} else if (id == R.id.system_config_contact_us) {
			String qsPhoneNum = getResources().getString(R.string.phone_customer_service_qs);
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the view's context is not an
			// Activity.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+qsPhoneNum));
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
			
		} else if (id == R.id.system_config_disclaimer) {
		    if(isCustom){
                CustomJumpManager.getInstance().canJump(getResources()
                        .getString(R.string.sytem_config_disclaimer_param));
            }else{
    			// 0, the default, and 10000 each choose a page. Any other stored value sends no
    			// request.
    			int modifyType = MiddlewareProxy.getSettingsStoreRef().getInt("system_config_modify", 0);
    			
    			if(modifyType == 0 ){
    				MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2011, false));
    			}else if(modifyType== 10000 ){
    				MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2061, false));
    			}
            }
		}
	}

	/**
	 * Reads the current system timeout and preselects it. If the read fails, the previous
	 * screenOffTimeout is kept, and the initial 0 matches nothing, so no item is checked. The
	 * local list has the same values as screenTimeoutValues and is handed to the dismiss listener
	 * together with the resolver.
	 */
	private void showScreenTimeoutDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(getContext().getResources().getString(
				R.string.screen_timeout_title));
		ContentResolver resolver = getContext().getContentResolver();
		try {
			screenOffTimeout = Settings.System.getInt(resolver,
					Settings.System.SCREEN_OFF_TIMEOUT);
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		ArrayList<Integer> values = new ArrayList<Integer>();
		values.add(15000);
		values.add(30000);
		values.add(60000);
		values.add(120000);
		values.add(600000);
		values.add(1800000);

		// Stored in the field so that ScreenTimeoutChoiceListener can compare and update it
		// through the static forwarders.
		screenTimeoutIndex = values.indexOf(screenOffTimeout);

		builder.setSingleChoiceItems(getContext().getResources()
				.getStringArray(R.array.screen_time_out), screenTimeoutIndex,
				new ScreenTimeoutChoiceListener(this));
		// The positive button carries the cancel label and a null listener, so pressing it only
		// closes the dialog.
		builder.setPositiveButton(getContext().getResources().getString(
				R.string.button_cancel), null);

		Dialog dialog = builder.create();
		dialog.setOnDismissListener(new ScreenTimeoutDismissListener(this,
				values, resolver));
		dialog.show();
	}

	/**
	 * The context must be an Activity for the inflater cast. The stored length is mapped to a list
	 * index the same way as in setupLoginLengthSpinner, so an unlisted value gives -1.
	 */
	private void showLoginLengthDialog() {
		int length = SpUtil.getInt(getContext(),
				"_sp_quitweituo_timeout", "quitweituo_timeout", 30);
		int index = loginLengthValues.indexOf(length);
		SystemSettingLoginLength loginLengthView = (SystemSettingLoginLength) ((Activity) getContext())
				.getLayoutInflater().inflate(R.layout.component_login_length,
						null);
		loginLengthView.changeImageState(index);
		
		// The dialog is kept in the field before it is shown so that the ok and cancel listeners
		// can reach it through getDialog.
		dialog = DialogFactory.createDialog(
				getContext(), 
				"选择时长",
				loginLengthView, 
				"取消",
				"确定");
		// DialogFactory's dialog must contain buttons with the ids ok_btn and cancel_btn, because
		// both lookups are dereferenced directly.
		Button confirmedBtn = (Button) dialog.findViewById(R.id.ok_btn);
		confirmedBtn.setOnClickListener(new LoginLengthOkListener(this,
				loginLengthView));
		Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
		cancelBtn.setOnClickListener(new LoginLengthCancelListener(this));
		// When popups are blocked the dialog is built and stored but not shown.
		if(!TextUtil.isPopupBlocked()){
			dialog.show();
		}
		
	}

	private void openServerPage() {
		MiddlewareProxy.sendRequestInfo(new TradeRequest(1, 2287, false));
	}

	/**
	 * Returns 0 when there is no page host or activity. A stored -1, which is what
	 * resetDiyServerIndex writes, counts as unset and yields defaultIndex.
	 */
	private int readDiyServerIndex(int defaultIndex) {
		int res = 0;
		Activity activity = null;
		PageHost hostRef = MiddlewareProxy.getPageHostRef();
		if (hostRef != null) {
			activity = MiddlewareProxy.getPageHostRef().getActivity();
		}
		if (activity != null) {
			SharedPreferences pref = activity.getSharedPreferences(
					"sp_diy_server", Context.MODE_PRIVATE);
			if (pref != null) {
				res = pref.getInt("sp_diy_server_index", defaultIndex);
				if (res == -1) {
					res = defaultIndex;
				}
			}
		}
		return res;
	}

	/**
	 * Needs bindViews and initRowVisibility to have run, since every text, layout, divider and
	 * arrow field is dereferenced. Each color and drawable is resolved through ThemeUtils on every
	 * call.
	 */
	public void changeBackground() {
		settingText.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.text_dark_color));
		helpText.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.text_dark_color));
		selectServerItemText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		klineText.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.hangqing_xuangu_rukou_textcolor));
		loginLengthText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		keepAliveText.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.hangqing_xuangu_rukou_textcolor));
		addSelfCodeText.setTextColor(ThemeUtils.getColor(getContext(),
                R.color.hangqing_xuangu_rukou_textcolor));
		autoRotateText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		powerSavingText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		pushText.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.hangqing_xuangu_rukou_textcolor));
		switchAccountText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		showVersionText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		showSvnText.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.hangqing_xuangu_rukou_textcolor));
		moreText.setTextColor(ThemeUtils.getColor(getContext(),
				R.color.hangqing_xuangu_rukou_textcolor));
		feedbackText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		aboutUsText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		checkUpdateText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		softwareShareText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		screenStandbyText.setTextColor(ThemeUtils.getColor( 
				getContext(), R.color.hangqing_xuangu_rukou_textcolor));
		disclaimerText.setTextColor(ThemeUtils.getColor( 
                getContext(), R.color.hangqing_xuangu_rukou_textcolor));

		// Row views can be null when a tag is missing, so these are skipped. Dividers and arrows
		// are not checked.
		for (int i = 0; i < rowViews.length; i++) {
			if (rowViews[i] != null) {
				rowViews[i].setBackgroundColor(ThemeUtils.getColor(getContext(),
						R.color.list_divide_color));
			}
		}
		for (int i = 0; i < redLines.length; i++) {
			redLines[i]
					.setBackgroundColor(ThemeUtils.getColor(getContext(),
							R.color.systemsetting_dividercolor_red));
		}
		for (int j = 0; j < arrowViews.length; j++) {
			arrowViews[j]
					.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(),
							R.drawable.param_list_arrow));
		}
		recommendApp.changeBackage();
		
		int backgroundId = ThemeUtils.getDrawableRes(getContext(),
					R.drawable.system_config_background);
		serverLayout.setBackgroundResource(backgroundId);
		klineLayout.setBackgroundResource(backgroundId);
		loginLengthLayout.setBackgroundResource(backgroundId);
		keepAliveLayout.setBackgroundResource(backgroundId);
		addSelfCodeLayout.setBackgroundResource(backgroundId);
		autoRotateLayout.setBackgroundResource(backgroundId);
		screenStandbyLayout.setBackgroundResource(backgroundId);
		powerSavingLayout.setBackgroundResource(backgroundId);
		pushLayout.setBackgroundResource(backgroundId);
		switchAccountLayout.setBackgroundResource(backgroundId);
		feedbackLayout.setBackgroundResource(backgroundId);
		aboutUsLayout.setBackgroundResource(backgroundId);
		checkUpdateLayout.setBackgroundResource(backgroundId);
		softwareShareLayout.setBackgroundResource(backgroundId);
		moreLayout.setBackgroundResource(backgroundId);
		showVersionLayout.setBackgroundResource(backgroundId);
		contactUsLayout.setBackgroundResource(backgroundId);
		disclaimerLayout.setBackgroundResource(backgroundId);
	}

	/**
	 * Re-runs initTheme on all three switches: auto rotate, keep alive and auto add self code.
	 */
	public void changeAutoRotateCheckBox() {
		autoRotateSwitch.initTheme();
		keepAliveSwitch.initTheme();
		addSelfCodeSwitch.initTheme();
	}

	/**
	 * Assigns the text and layout fields, then shows each row whose exact name appears in
	 * system_config_ids together with the tag view that divides it. Names that match no branch are
	 * ignored, and a repeated name only repeats the same VISIBLE calls.
	 */
	private void bindViews() {
		Resources resources = getResources();
		settingText = (TextView) findViewById(R.id.setting_text);
		this.helpText = (TextView) findViewById(R.id.item_help);
		selectServerItemText = (TextView) findViewById(R.id.item_select_servier);
		this.klineText = (TextView) findViewById(R.id.item_kline);
		loginLengthText = (TextView) findViewById(R.id.item_login_length);
		keepAliveText = (TextView) findViewById(R.id.item_auto_keep_alive);
		autoRotateText = (TextView) findViewById(R.id.item_auto_rotate_screen);
		addSelfCodeText = (TextView) findViewById(R.id.item_config_auto_addselfcode);
		powerSavingText = (TextView) findViewById(R.id.item_power_saving);
		pushText = (TextView) findViewById(R.id.item_push);
		switchAccountText = (TextView) findViewById(R.id.item_switch_account);
		showVersionText = (TextView) findViewById(R.id.item_show_version);
		showSvnText = (TextView) findViewById(R.id.item_show_svn);
		moreText = (TextView) findViewById(R.id.item_more_text);
		feedbackText = (TextView) findViewById(R.id.item_feedback);
		aboutUsText = (TextView) findViewById(R.id.item_about_us);
		checkUpdateText = (TextView) findViewById(R.id.item_check_update);
		softwareShareText = (TextView) findViewById(R.id.item_software_share);
		screenStandbyText = (TextView) findViewById(R.id.item_screen_standby);
		disclaimerText = (TextView) findViewById(R.id.item_disclaimer);
		
		
		serverLayout = (RelativeLayout) findViewById(R.id.system_config_server);
		klineLayout = (RelativeLayout) findViewById(R.id.system_config_kline);
		helpLayout = (RelativeLayout) findViewById(R.id.system_config_help);
		moreLayout = (RelativeLayout) findViewById(R.id.system_config_more);
		loginLengthLayout = (RelativeLayout) findViewById(R.id.account_login_length_layout);
		keepAliveLayout = (RelativeLayout) findViewById(R.id.trans_auto_keep_alive);
		autoRotateLayout = (RelativeLayout) findViewById(R.id.system_config_auto_rotate);
		screenStandbyLayout = (RelativeLayout) findViewById(R.id.screen_standby_layout);
		powerSavingLayout = (RelativeLayout) findViewById(R.id.system_config_power_saving_setting);
		pushLayout = (RelativeLayout) findViewById(R.id.system_config_push_setting);
		switchAccountLayout = (RelativeLayout) findViewById(R.id.system_config_switch_account);
		feedbackLayout = (RelativeLayout) findViewById(R.id.system_config_feedback);
		aboutUsLayout = (RelativeLayout) findViewById(R.id.system_config_about_us);
		checkUpdateLayout = (RelativeLayout) findViewById(R.id.system_config_check_update);
		softwareShareLayout = (RelativeLayout) findViewById(R.id.system_config_software_share);
		addSelfCodeLayout = (RelativeLayout) findViewById(R.id.system_config_auto_addselfcode);
		showVersionLayout = (RelativeLayout) findViewById(R.id.system_config_show_version);
		contactUsLayout = (RelativeLayout) findViewById(R.id.system_config_contact_us);
		disclaimerLayout = (RelativeLayout) findViewById(R.id.system_config_disclaimer);
	 
		resources.getStringArray(R.array.system_config_names);
		// The names compared below are strings from this resource array. The disclaimer row is
		// matched by "system_config_mzsm", not by its view id name.
		String[] itemIds = resources.getStringArray(R.array.system_config_ids);

		if (itemIds != null && itemIds.length > 0) {
			for (int i = 0; i < itemIds.length; i++) {
				if (itemIds[i].equals("system_config_server")) {
					serverLayout.setVisibility(View.VISIBLE);
					findViewWithTag("30").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_kline")) {
					klineLayout.setVisibility(View.VISIBLE);
					findViewWithTag("31").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("account_login_length_layout")) {
					loginLengthLayout.setVisibility(View.VISIBLE);
					findViewWithTag("32").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("trans_auto_keep_alive")) {
					keepAliveLayout.setVisibility(View.VISIBLE);
					findViewWithTag("33").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_auto_rotate")) {
					autoRotateLayout.setVisibility(View.VISIBLE);
					findViewWithTag("35").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_auto_addselfcode")) {
				    addSelfCodeLayout.setVisibility(View.VISIBLE);
                    findViewWithTag("44").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_power_saving_setting")) {
					powerSavingLayout.setVisibility(View.VISIBLE);
					findViewWithTag("37").setVisibility(View.VISIBLE);
				} else if (itemIds[i]
						.equals("system_config_switch_account")) {
					switchAccountLayout.setVisibility(View.VISIBLE);
					findViewWithTag("39").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_about_us")) {
					aboutUsLayout.setVisibility(View.VISIBLE);
					findViewWithTag("41").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_check_update")) {
					checkUpdateLayout.setVisibility(View.VISIBLE);
					findViewWithTag("42").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_feedback")) {
					feedbackLayout.setVisibility(View.VISIBLE);
					findViewWithTag("40").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_software_share")) {
					softwareShareLayout.setVisibility(View.VISIBLE);
					findViewWithTag("43").setVisibility(View.VISIBLE);
				}else if (itemIds[i].equals("system_config_push_setting")) {
					pushLayout.setVisibility(View.VISIBLE);
					findViewWithTag("38").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_help")) {
					// The help row shows the second red divider instead of a tagged row view, and
					// the app recommend row below shows no divider.
					helpLayout.setVisibility(View.VISIBLE);
					findViewById(R.id.system_setting_redline1).setVisibility(
							View.VISIBLE);
				} else if (itemIds[i].equals("system_config_app_recommend")) {
					appRecommendLayout.setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_more")) {
					moreLayout.setVisibility(View.VISIBLE);
					findViewWithTag("50").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("screen_standby_layout")) {
					screenStandbyLayout.setVisibility(View.VISIBLE);
					findViewWithTag("36").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_show_version")) {
					showVersionLayout.setVisibility(View.VISIBLE);
					// These locals, found inside showVersionLayout, shadow the fields of the same
					// names for the rest of this branch.
					TextView showVersionText = (TextView) showVersionLayout
							.findViewById(R.id.item_show_version);

					TextView showSvnText = (TextView) showVersionLayout
							.findViewById(R.id.item_show_svn);

					// The version name keeps its default text when the package lookup throws.
					String verName = "无数据", svnVer = null;

					KeyValueParser moreDataParser = new KeyValueParser(
							getContext());
					svnVer = moreDataParser.getValue("svnver");

					try {
						verName = String
								.valueOf(getContext()
										.getPackageManager()
										.getPackageInfo(
												getContext().getPackageName(), 0).versionName);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
					String qsid = moreDataParser.getValue("qsid");
					int isorderversion= MiddlewareProxy.getSettingsStoreRef().getInt("system_config_version_rule", 0);
					// qsid "12" or "113", or a stored version rule of exactly 10000, shows the
					// order_version_qs value. Otherwise the text is the version name, three
					// spaces, "build-" and the svnver value.
					if ("12".equals(qsid) || "113".equals(qsid)||isorderversion == 10000) {
						String orderVersion = moreDataParser
								.getValue("order_version_qs");
						showSvnText.setText(orderVersion);
					} else {
						showSvnText.setText(verName + "   build-" + svnVer);
					}
					findViewWithTag("34").setVisibility(View.VISIBLE);
				} else if (itemIds[i].equals("system_config_contact_us")) {
					contactUsLayout.setVisibility(View.VISIBLE);
					findViewWithTag("45").setVisibility(View.VISIBLE);
					
				} else if (itemIds[i].equals("system_config_mzsm")) {

					disclaimerLayout.setVisibility(View.VISIBLE);
					findViewWithTag("46").setVisibility(View.VISIBLE);
				}
				
			}

		}
		// Lite mode hides these rows after the list has been applied, so it overrides
		// system_config_ids for them. Server, help, more, version, app recommend and disclaimer
		// rows are not in this list.
		if ( HexinApplication.getInstance().isLiteMode()) {
			klineLayout.setVisibility(View.GONE);
			keepAliveLayout.setVisibility(View.GONE);
			autoRotateLayout.setVisibility(View.GONE);
			screenStandbyLayout.setVisibility(View.GONE);
			powerSavingLayout.setVisibility(View.GONE);
			pushLayout.setVisibility(View.GONE);
			switchAccountLayout.setVisibility(View.GONE);
			feedbackLayout.setVisibility(View.GONE);
			aboutUsLayout.setVisibility(View.GONE);
			checkUpdateLayout.setVisibility(View.GONE);
			softwareShareLayout.setVisibility(View.GONE);
			addSelfCodeLayout.setVisibility(View.GONE);
			contactUsLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// The stored value comes from the position. For example, position 0 stores 15 and position
		// 2 stores -1. A position outside the list stores -1 as well.
		if (parent.getId() == R.id.account_login_length) {
			int loginLength = -1;
			if (-1 < position && position < loginLengthValues.size()) {
				loginLength = loginLengthValues.get(position);
			}
			SpUtil.putInt(getContext(),
					"_sp_quitweituo_timeout", "quitweituo_timeout",
					loginLength);
		} else if (parent.getId() == R.id.screen_standby_spinner) {
			ContentResolver resolver = getContext().getContentResolver();
			// For the screen timeout an out-of-range position writes nothing, and a failed system
			// write moves the spinner back to the current system value when it is listed.
			boolean initial = skipInitialTimeoutSelection;
			skipInitialTimeoutSelection = false;
			if (!initial && -1 < position && position < screenTimeoutValues.size()) {
				int value = screenTimeoutValues.get(position);
				try {
					Settings.System.putInt(resolver,
							Settings.System.SCREEN_OFF_TIMEOUT, value);
				} catch (Exception ignored) {
					// The fallback read uses -1 as its default, which is never in the list, so an
					// unreadable setting leaves the spinner where it is.
					int current = screenTimeoutValues.indexOf(Settings.System.getInt(resolver,
							Settings.System.SCREEN_OFF_TIMEOUT, -1));
					if (current != -1 && current != position) {
						screenStandbySpinner.setSelection(current);
					}
				}
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
	/**
	 * Writes -1 to the same preference file and key that readDiyServerIndex reads, using commit so
	 * that the value is saved before the posted runnable runs.
	 */
	private void resetDiyServerIndex() {
		SharedPreferences pref =  CommunicationService.getInstance().getSharedPreferences("sp_diy_server", Context.MODE_PRIVATE); 
		pref.edit().putInt("sp_diy_server_index", -1).commit();
	}

	@Override
	public void onNameChanged(String oldname, String newname) {
	}
	
	@Override
	public void onSidChanged(String oldsid, String newsid) {
		// A reset happens only when both sids are non-null and differ, so a change from or to null
		// keeps the stored server.
		if(newsid != null && oldsid != null && !oldsid.equals(newsid)){
			resetDiyServerIndex();
			// Posting to the handler runs ServerResetRunnable later, on the thread that built the
			// view, after this callback has returned.
			handler.post(new ServerResetRunnable(this));
		}
	}

	@Override
	public String getUserLicense() {
		// Fixed identifier that this page reports to its host.
		return "systemConfig";
	}

    @Override
    public boolean isMultiable() {
        // Reports that only one instance of this page is allowed.
        return false;
    }
}
