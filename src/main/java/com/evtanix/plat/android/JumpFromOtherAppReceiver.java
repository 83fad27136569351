package com.evtanix.plat.android;

import com.evtanix.optimize.ShareCallback;

/**
 * Holds the jump that another app asked for, until MiddlewareProxy.handleJumpRequest opens its page.
 */
public class JumpFromOtherAppReceiver
{
	public static ShareCallback pendingCallback;
}
