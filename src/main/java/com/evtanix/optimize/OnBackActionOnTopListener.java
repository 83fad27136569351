package com.evtanix.optimize;

/**
 * Asked first when the user goes back: true when it handled the back itself.
 */
public interface OnBackActionOnTopListener
{
	boolean onBackAction();
}
