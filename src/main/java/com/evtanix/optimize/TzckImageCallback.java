/*
 * Passes a finished bitmap download to TZCKZixunNode.onImageDownloaded for the node of the load
 * task that created it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.TZCKZixunNode;

class TzckImageCallback implements BitmapDownloadListener {
	final TzckImageLoadTask task;

	TzckImageCallback(TzckImageLoadTask task) {
		this.task = task;
	}

	@Override
	public void onBitmapDownloadComplete() {
		TZCKZixunNode.onImageDownloaded(task.node);
	}

}
