/*
 * Callback for the group header's one-key button, given the toggled flag and whether a one-key
 * vote was already made.
 */
package com.evtanix.optimize;

/**
 * 一键表决
 *
 */
public interface OnkeyClickListener {

	public void onkeyClick(boolean choose, boolean voted);
}
