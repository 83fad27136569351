/*
 * A web view for the hall pages, with JavaScript on and the app's own web and chrome clients. Its
 * static helpers serve the file-upload flow. showFileChooser asks whether to use the gallery or
 * the camera. pickImage or captureImage then start an activity for a result with code 1 or 2.
 * clearFileCallbacks answers every pending callback with null. getPhotoDir and getPhotoFileName
 * together build the camera's save path, and the two listener getters expose private fields to
 * helper classes.
 */
package com.evtanix.android.component.xiamen;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.AttributeSet;
import android.webkit.ValueCallback;

import com.evtanix.android.component.Browser;
import com.evtanix.optimize.BrowserChromeClient;
import com.evtanix.optimize.BrowserWebViewClient;
import com.evtanix.optimize.FileCallbackHolder;
import com.evtanix.optimize.FileChooserCancelListener;
import com.evtanix.optimize.ImageSourceListener;
import com.evtanix.optimize.LoadFinishedListener;
import com.evtanix.optimize.MiddlewareProxy;
import com.evtanix.optimize.PageLoadFailListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 网上营业厅的浏览器: JS alerts and confirms as the app's dialogs, a photo for file inputs, the
 * error page when a page can't be loaded.
 */
public class NetWorkHallBrowser extends Browser
{
	/**
	 * Request codes travel with startActivityForResult and come back with the result, which lets
	 * gallery replies and camera replies be told apart.
	 */
	private static final int PICK_IMAGE = 1;

	private static final int CAPTURE_IMAGE = 2;

	/**
	 * Holds the page's pending file-path callback; it may be null, and clearFileCallbacks resets
	 * it.
	 */
	public FileCallbackHolder fileCallbackHolder;

	private LoadFinishedListener loadListener;

	private PageLoadFailListener pageLoadFailListener;

	public NetWorkHallBrowser(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Alerts, confirms and file inputs come from page scripts, and the chrome client set below
		// turns them into app dialogs.
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new BrowserWebViewClient(this));
		setWebChromeClient(new BrowserChromeClient(this));
	}

	public void loadCustomerUrl(String url)
	{
		loadUrl(url);
	}

	/** Asks whether to pick a photo or take one; cancelling answers the page with nothing. */
	public static void showFileChooser(NetWorkHallBrowser browser, ValueCallback fallbackCallback,
			ValueCallback fileCallback, String acceptType)
	{
		new AlertDialog.Builder(browser.getContext()).setTitle("上传图片")
				.setItems(new String[] { "从相册选择", "拍照" }, new ImageSourceListener(browser, acceptType))
				.setOnCancelListener(new FileChooserCancelListener(browser, fileCallback, fallbackCallback)).show();
	}

	public static void clearFileCallbacks(NetWorkHallBrowser browser, ValueCallback fileCallback,
			ValueCallback fallbackCallback)
	{
		// Each callback may be null. A non-null one gets null, which tells the WebView that the
		// selection was cancelled and lets the page start another upload.
		if (fileCallback != null)
		{
			fileCallback.onReceiveValue(null);
		}
		if (fallbackCallback != null)
		{
			fallbackCallback.onReceiveValue(null);
		}
		if (browser.fileCallbackHolder != null)
		{
			browser.fileCallbackHolder.setFilePathCallback(null);
		}
	}

	public static void pickImage(NetWorkHallBrowser browser)
	{
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Started from the activity that MiddlewareProxy holds, so the result comes back to that
		// activity with PICK_IMAGE, not to this view.
		MiddlewareProxy.getHexinActivity().startActivityForResult(Intent.createChooser(intent, "选择图片"), PICK_IMAGE);
	}

	public static void captureImage(NetWorkHallBrowser browser, String savePath, String acceptType)
	{
		// savePath must lie under a path the FileProvider configuration declares, or getUriForFile
		// throws IllegalArgumentException.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera gets a content URI: a file URI leaving the app throws from Android 7 on.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(browser.getContext(),
				browser.getContext().getPackageName() + ".fileprovider", new File(savePath)));
		// Without this grant the camera app could not write the photo into the content URI.
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		MiddlewareProxy.getHexinActivity().startActivityForResult(intent, CAPTURE_IMAGE);
	}

	public static String getPhotoDir(NetWorkHallBrowser browser)
	{
		// The app's external pictures folder plus networkhall, ending in a separator so a file
		// name can be appended directly. If getExternalFilesDir returns null, File treats
		// networkhall as a relative path.
		return new File(browser.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "networkhall")
				.getPath() + File.separator;
	}

	public static String getPhotoFileName(NetWorkHallBrowser browser)
	{
		// Second precision: two photos taken in the same second get the same name,
		// "yyyyMMddHHmmss.jpg". Locale.US keeps the digits ASCII.
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg";
	}

	public static LoadFinishedListener getLoadListener(NetWorkHallBrowser browser)
	{
		return browser.loadListener;
	}

	public static PageLoadFailListener getPageLoadFailListener(NetWorkHallBrowser browser)
	{
		return browser.pageLoadFailListener;
	}
}
