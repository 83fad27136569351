/*
 * Eagerly created singleton that holds an SDK URL, a login state and a pending flag, both flags
 * starting at 0. jumpToSdk picks a handler by matching the given title against two string
 * resources.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.content.res.Resources;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class SdkManager {
	private String sdkUrl;
	private SdkHelper helper = new SdkHelper(this);
	//登录状态
	private int loginState = 0;
	//挂起标记
	private int pendingFlag = 0;
	//单例模式
	private static SdkManager instance = new SdkManager();
	private String sdkName;
	
	public static SdkManager getInstance() {
		return instance;
	}
	
	public void init(Context context){
		
	}
	
	public void handleSdkEvent(String event, String data){
	}
	
	public void setSdkUrl(String url) {
		this.sdkUrl = url;
	}
	
	public void release() {
	}
	
	/**
	 * 判断具体跳转哪个SDK
	 */
	public void jumpToSdk(String title, String url) {
		Resources res = MiddlewareProxy.getHexinActivity().getResources();
		String zxkf = res.getString(R.string.firstpage_jiugongge_jump_sdk_zxkf);
		String sdk = res.getString(R.string.firstpage_sdk_jump);
		// Matching is exact string equality on the resource text; a title that matches neither
		// string is ignored, and the url is passed on as given.
		if(zxkf.equals(title)) {
			openCustomerService(url);
		} else if(sdk.equals(title)) {
			canJump(url);
		}
	}

	private void openCustomerService(String type) {
		
	}

	/** The trade login that the SDK waited for is done. */
	public void onLoginSuccess(String account, String password) {
		// A successful login resets the pending flag and the login state to 0, their starting
		// values.
		pendingFlag = 0;
		loginState = 0;
	}

	public boolean canJump(String userId) {
		return false;
	}

	public int getLoginState() {
		return loginState;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public int getPendingFlag() {
		return pendingFlag;
	}

	public void setPendingFlag(int pendingFlag) {
		this.pendingFlag = pendingFlag;
	}

	public String getSdkName() {
		return this.sdkName;
	}

	public String getSdkUrl() {
		return this.sdkUrl;
	}
}
