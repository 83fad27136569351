/*
 * Callback for the one-key panel buttons; the adapter passes 1, 2, 3 or 4 for the agree, disagree,
 * give-up and cancel buttons.
 */
package com.evtanix.optimize;

public interface OnekeyBtnListener {

	public void onOnekeyBtnClick(int type);
}
