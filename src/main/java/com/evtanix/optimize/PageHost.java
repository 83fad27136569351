package com.evtanix.optimize;

import android.app.Activity;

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
}
