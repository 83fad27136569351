/*
 * Loads the node's content image through the resource manager and sets it at once when a bitmap
 * comes back, passing an LgtBitmapCallback that reports a finished download to the node.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

import com.evtanix.android.component.firstpage.LGTNode;
import com.evtanix.plat.android.HexinApplication;

/**
 * 加载内容中的配图
 * 
 */
public class LgtBitmapLoadTask implements Runnable {
	final LGTNode node;

	public LgtBitmapLoadTask(LGTNode node) {
		this.node = node;
	}

	@Override
	public void run() {
		if (LGTNode.getImageUrl(node) != null) {
			Bitmap bitmapBg = FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(),
			        LGTNode.getImageUrl(node), new LgtBitmapCallback(this), true);
			// A null result leaves the image view unchanged.
			if (bitmapBg != null) {
				LGTNode.getImageView(node).setImageBitmap(bitmapBg);
			}
		}
	}

}
