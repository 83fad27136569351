package com.evtanix.plat.android;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.evtanix.optimize.AppState;
import com.evtanix.optimize.HgtStockInfo;
import com.evtanix.optimize.HttpInitializer;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageHelper;
import com.evtanix.optimize.PageRegistry;
import com.evtanix.optimize.PageState;
import com.evtanix.optimize.SettingsStore;
import com.evtanix.optimize.SpUtil;
import com.evtanix.optimize.TradeStatus;
import com.evtanix.optimize.UserStockStore;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;
import com.evtanix.uninstallfeedback.UninstallFeedBackEngine;

/**
 * The app: creates its stores and starts CommunicationService. Hexin hands the stores to
 * MiddlewareProxy.init when it hosts the pages.
 */
public class HexinApplication extends Application
{
	private static HexinApplication instance;
	PageHelper pageHelper;
	PageRegistry pageRegistry;
	HgtStockInfo userConfig;
	UserStockStore userStockStore;
	SettingsStore settingsStore;
	private AppState appState;
	private PageState pageState;
	private boolean initialized;
	private String pendingTip;
	/** Started by another app's entrust flow, with a stock to trade (WeituoViewManager's params). */
	private boolean fromWeituo;

	public boolean isFromWeituo()
	{
		return fromWeituo;
	}

	public static HexinApplication getInstance()
	{
		return instance;
	}

	/** The app's build for a broker (R.integer.app_code); 10000 reads the other resource file. */
	public int getAppCode()
	{
		return getResources().getInteger(R.integer.app_code);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		instance = this;
		initialize();
	}

	/** Creates the stores and starts the service, once. */
	public synchronized void initialize()
	{
		if (initialized)
		{
			return;
		}
		String versionName = "";
		int versionCode = 0;
		try
		{
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = info.versionName;
			versionCode = info.versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		pageHelper = new PageHelper();
		pageRegistry = new PageRegistry();
		userConfig = new HgtStockInfo(versionName, versionCode);
		userStockStore = new UserStockStore(this);
		settingsStore = new SettingsStore(this);
		HttpInitializer.initialize(this);
		startService(new Intent(this, CommunicationService.class));
		UninstallFeedBackEngine.startObserver(getPackageName(), getString(R.string.uninstall_feedback_url), this);
		initialized = true;
	}

	/**
	 * Whether the login has outlasted the login length the user set in the settings (minutes; -1
	 * keeps it for ever, 30 unless set).
	 */
	public boolean isLoginExpired()
	{
		TradeStatus status = MiddlewareProxy.getUserSession();
		int minutes = SpUtil.getInt(this, "_sp_quitweituo_timeout", "quitweituo_timeout", 30);
		return status != null && !status.isInvalid() && minutes > 0
				&& System.currentTimeMillis() - status.getLoginTime() > minutes * 60000L;
	}

	/** The lite mode that the broker's settings switch on (lite_mode 10000) shows fewer settings. */
	public boolean isLiteMode()
	{
		return settingsStore.getInt("lite_mode", 0) == 10000;
	}

	public AppState getAppState()
	{
		return appState;
	}

	public void setAppState(AppState state)
	{
		appState = state;
	}

	/** A user is logged in with an account of their own, not a temporary one. */
	public boolean isUserLoggedIn()
	{
		TradeStatus user = MiddlewareProxy.getUserSession();
		return user != null && !user.isInvalid() && !user.isTemporary();
	}

	/** The login session has ended or was never made. */
	/** Where a list page was, kept while another page is open. */
	public PageState getPageState()
	{
		return pageState;
	}

	public void setPageState(PageState state)
	{
		pageState = state;
	}

	/** Whether the app runs as the broker's trading app alone, without the quote pages. */
	public boolean isStandaloneMode()
	{
		return getResources().getBoolean(R.bool.weituo_standalone_mode);
	}

	/** A tip that waits to show on the next page; null drops it. */
	public void setPendingTip(String tip)
	{
		pendingTip = tip;
	}
}
