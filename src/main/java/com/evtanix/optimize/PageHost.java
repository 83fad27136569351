package com.evtanix.optimize;

import android.app.Activity;
import android.content.DialogInterface;
import com.evtanix.plat.android.Hexin;

/**
 * The activity that hosts the pages, and the page it shows now.
 */
public interface PageHost
{
	/** The host activity; it also takes the listener asked first on back. */
	Hexin getActivity();

	SelfStockSyncer getCurrentPage();

	void showToast(String text, boolean longDuration, boolean center);

	void showDialog(String title, String message, int type);

	void startDownload(DownloadTask task);
	/** The listener is told (onCancel) when the app's session ends. */
	void registerListener(DialogInterface.OnCancelListener listener, int startEvent, int endEvent);

	/** Forgets the session listener. */
	void unregister();
	/** Told when the web side's cookie was refreshed (or not) and what it is now. */
	void onCookieUpdated(boolean updated, String cookie);

	/** The id of the StockRequest that last opened the login pages. */
	int getLoginType();
}
