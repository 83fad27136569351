/*
 * Fetches the node's background image through the resource manager, themes it with
 * ThemeUtils.getThemeBitmap and sets it on the node's image view. A TzckImageCallback passes a
 * finished download to the node.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

import com.evtanix.android.component.firstpage.TZCKZixunNode;
import com.evtanix.plat.android.HexinApplication;

/**
 * 加载背景图片
 * 
 */
public class TzckImageLoadTask implements Runnable {
	final TZCKZixunNode node;

	public TzckImageLoadTask(TZCKZixunNode node) {
		this.node = node;
	}

	@Override
	public void run() {
		if (TZCKZixunNode.getImageUrl(node) != null) {
			Bitmap s = FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(),
			        TZCKZixunNode.getImageUrl(node), new TzckImageCallback(this), true);
			// A null result leaves the image view unchanged.
			if (s != null) {
				TZCKZixunNode.getImageView(node).setImageBitmap(ThemeUtils.getThemeBitmap(s));
			}
		}
	}

}
