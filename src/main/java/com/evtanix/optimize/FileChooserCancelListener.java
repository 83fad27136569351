/*
 * Cancel handler for the file-chooser dialog. When the dialog is cancelled, for example with the
 * back key, it passes the browser and both callbacks stored at construction to
 * NetWorkHallBrowser.clearFileCallbacks.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

public class FileChooserCancelListener implements DialogInterface.OnCancelListener {
	final NetWorkHallBrowser browser;
	final ValueCallback fileCallback;
	final ValueCallback fallbackCallback;
	
	public FileChooserCancelListener(final NetWorkHallBrowser browser, final ValueCallback fileCallback,final ValueCallback fallbackCallback) {
		this.browser = browser;
		this.fileCallback = fileCallback;
		this.fallbackCallback = fallbackCallback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		NetWorkHallBrowser.clearFileCallbacks(browser, fileCallback, fallbackCallback);
	}

	
}
