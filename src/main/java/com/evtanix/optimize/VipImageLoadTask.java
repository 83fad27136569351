/*
 * Loads the VIP entry node's image through the resource manager with the node itself as listener,
 * stores the result on the node, and shows it themed through ThemeUtils when it is not null.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;

import com.evtanix.android.component.firstpage.VIPEntryNode;
import com.evtanix.plat.android.HexinApplication;

public class VipImageLoadTask implements Runnable {
	final VIPEntryNode node;

	public VipImageLoadTask(VIPEntryNode node) {
		this.node = node;
	}

	@Override
	public void run() {
		if (VIPEntryNode.getImageUrl(node) != null) {
			Bitmap bm = FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(),
			        VIPEntryNode.getImageUrl(node), node, true);

			// The result is stored before the null check, and the view is set from the stored
			// value.
			VIPEntryNode.setBitmap(node, bm);
			if (VIPEntryNode.getBitmap(node) != null) {
				VIPEntryNode.getImageView(node).setImageBitmap(ThemeUtils.getThemeBitmap(VIPEntryNode.getBitmap(node)));
			}
		}
	}
}
