/*
 * Button handler for the file-chooser dialog. On a click of any button it passes the browser and
 * the two callbacks fixed at construction to NetWorkHallBrowser.clearFileCallbacks, which is the
 * same call the cancel listener makes.
 */
package com.evtanix.optimize;

import android.content.DialogInterface;
import android.webkit.ValueCallback;

import com.evtanix.android.component.xiamen.NetWorkHallBrowser;

public class FileChooserOkListener implements DialogInterface.OnClickListener {
	final NetWorkHallBrowser browser;
	final ValueCallback fileCallback;
	final ValueCallback fallbackCallback;
	
	public FileChooserOkListener(final NetWorkHallBrowser browser, final ValueCallback fileCallback,final ValueCallback fallbackCallback) {
		this.browser = browser;
		this.fileCallback = fileCallback;
		this.fallbackCallback = fallbackCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		NetWorkHallBrowser.clearFileCallbacks(browser, fileCallback, fallbackCallback);
	}
	
}
