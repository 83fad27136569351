/*
 * OK-button handler for a script confirm dialog; confirming the JsResult makes the page's
 * confirm() call return true and lets the script go on.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmOkListener implements DialogInterface.OnClickListener {
	final BrowserChromeClient chromeClient;
	final JsResult result;
	
	JsConfirmOkListener(BrowserChromeClient chromeClient,final JsResult result){
		this.chromeClient = chromeClient;
		this.result = result;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}

}
