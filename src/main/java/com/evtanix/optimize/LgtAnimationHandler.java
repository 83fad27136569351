/*
 * On each message, moves the node to its next page of three items, wrapping to page 1 after the
 * last full page, and plays the switch animation on the content view with the node as listener.
 */
package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.firstpage.LGTNode;

/**
 * 处理轮询时的动画效果
 * 
 */
public class LgtAnimationHandler extends Handler {
	final LGTNode node;

	public LgtAnimationHandler(LGTNode node) {
		this.node = node;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (LGTNode.getLgtData(node) == null || LGTNode.getLgtData(node).getItems() == null
		        || LGTNode.getLgtData(node).getItems().size() < 3) {
			return;
		}
		LGTNode.increasePageIndex(node);
		// Integer division counts only full pages: with 7 items 7/3 is 2, so page 3 wraps to 1 and
		// item 6 is not reached by this cycling.
		if (LGTNode.getPageIndex(node) > LGTNode.getLgtData(node).getItems().size() / 3) {
			LGTNode.setPageIndex(node, 1);
		}
		LGTNode.getSwitchAnimation(node).setAnimationListener(node);// 监听动画
		LGTNode.getContentView(node).startAnimation(LGTNode.getSwitchAnimation(node));
	}

}
