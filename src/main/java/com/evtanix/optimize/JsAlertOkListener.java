/*
 * OK-button handler for a script alert. It confirms the stored JsResult, which releases the page
 * script that WebView holds until the alert is answered.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsAlertOkListener implements DialogInterface.OnClickListener {
	final BrowserChromeClient chromeClient;
	final JsResult result;
	
	JsAlertOkListener(BrowserChromeClient chromeClient,final JsResult result){
		this.chromeClient = chromeClient;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.result.confirm();
	}
}
