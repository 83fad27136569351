/*
 * Chrome client for a NetWorkHallBrowser that replaces WebView's script dialogs with native
 * AlertDialogs and sends file-input requests to the browser's chooser. The alert and confirm
 * dialogs give their JsResult to small button listeners, which resolve it when a button is tapped.
 * File requests park the page's callback in the browser's shared fileCallbackHolder before the
 * chooser opens.
 */
package com.evtanix.optimize;

import android.app.AlertDialog;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class BrowserChromeClient extends BaseWebChromeClient {
	final NetWorkHallBrowser browser;
	
	public BrowserChromeClient(final NetWorkHallBrowser browser) {
		super(browser);
		this.browser = browser;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		// The dialog is not cancelable, so it can only close through OK, which confirms the result
		// and lets the waiting script go on; returning true tells WebView that the app shows the
		// dialog itself.
		new AlertDialog.Builder(this.browser.getContext()).setTitle(R.string.revise_notice).setMessage(message).setPositiveButton(android.R.string.ok, new JsAlertOkListener(this,result)).setCancelable(false).create().show();
		return true;
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(this.browser.getContext()).setTitle(R.string.revise_notice).setMessage(message).setPositiveButton(this.browser.getResources().getString(R.string.button_ok), new JsConfirmOkListener(this,result)).setNegativeButton(this.browser.getResources().getString(R.string.button_cancel), new JsConfirmCancelListener(this,result)).setCancelable(false).create().show();
		return true;
	}
	
	@Override
	public boolean onShowFileChooser(WebView webView,ValueCallback<Uri[]> fileCallback, WebChromeClient.FileChooserParams params) {
		if(this.browser.fileCallbackHolder == null){
			this.browser.fileCallbackHolder = new FileCallbackHolder();
		}
		// An earlier callback that is still pending is answered with null first, so WebView is not
		// left waiting on it when the new one replaces it.
		if(this.browser.fileCallbackHolder.getFilePathCallback() != null){
			this.browser.fileCallbackHolder.getFilePathCallback().onReceiveValue(null);
		}
		this.browser.fileCallbackHolder.setFilePathCallback(fileCallback);
		String typeStr = null;
		// Only the first accepted type is passed on; with no params or an empty type list, typeStr
		// stays null.
		if(params != null && params.getAcceptTypes() != null && params.getAcceptTypes().length > 0){
			typeStr = params.getAcceptTypes()[0];
		}
		NetWorkHallBrowser.showFileChooser(this.browser, null, fileCallback, typeStr);
		return true;
	}
	
}
