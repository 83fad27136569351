package com.evtanix.optimize;

import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * The page's pending file-chooser callback, answered once with the chosen files or null.
 */
public class FileCallbackHolder
{
	private ValueCallback<Uri[]> filePathCallback;

	public ValueCallback<Uri[]> getFilePathCallback()
	{
		return filePathCallback;
	}

	public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback)
	{
		this.filePathCallback = filePathCallback;
	}
}
