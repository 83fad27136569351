/*
 * Runs a foreground or background switch for the node creator. Going to foreground prepares the
 * creator, calls the state listener's onBackground, auto-loads nodes, then calls onForeground and
 * sets the foreground flag last. Going to background only clears the flag.
 */
package com.evtanix.optimize;

import com.evtanix.android.component.firstpage.FirstpageNodeCreator;

/**
 * 处理前后台切换
 * 
 */
public class ForegroundSwitchTask implements Runnable {
	final FirstpageNodeCreator creator;

	final boolean foreground;

	public ForegroundSwitchTask(FirstpageNodeCreator creator, boolean foreground) {
		this.creator = creator;
		this.foreground = foreground;
	}

	@Override
	public void run() {
		if (foreground) {
			FirstpageNodeCreator.prepareForeground(creator);
			// The listener may be null, so each call is checked on its own.
			if (FirstpageNodeCreator.getStateListener(creator) != null) {
				FirstpageNodeCreator.getStateListener(creator).onBackground();
			}
			// 自动加载
			FirstpageNodeCreator.autoLoadNodes(creator);
			if (FirstpageNodeCreator.getStateListener(creator) != null) {
				FirstpageNodeCreator.getStateListener(creator).onForeground();
			}
			FirstpageNodeCreator.setForeground(creator, true);
		} else {
			// 不是前台状态
			FirstpageNodeCreator.setForeground(creator, false);

		}

	}

}
