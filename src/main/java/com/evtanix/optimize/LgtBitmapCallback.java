/*
 * Passes a finished bitmap download to LGTNode.onImageDownloaded for the node of the load task
 * that created it.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.LGTNode;

class LgtBitmapCallback implements BitmapDownloadListener {
	final LgtBitmapLoadTask loader;

	LgtBitmapCallback(LgtBitmapLoadTask loader) {
		this.loader = loader;
	}

	@Override
	public void onBitmapDownloadComplete() {
		LGTNode.onImageDownloaded(loader.node);
	}

}
