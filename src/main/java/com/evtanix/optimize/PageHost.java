package com.evtanix.optimize;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The activity that hosts the pages, and the page it shows now.
 */
public interface PageHost
{
	Activity getActivity();

	SelfStockSyncer getCurrentPage();

	void showToast(String text, boolean longDuration, boolean center);

	void showDialog(String title, String message, int type);

	void startDownload(DownloadTask task);
	/** The listener is told (onCancel) when the app's session ends. */
	void registerListener(DialogInterface.OnCancelListener listener, int startEvent, int endEvent);

	/** Forgets the session listener. */
	void unregister();
}
