package com.evtanix.optimize;

import android.view.View;

/**
 * Told when a page's keyboard shows for an input and when it hides, with the input's kind.
 */
public interface KeyboardListener
{
	void onKeyboardShow(int type, View view);

	void onKeyboardHide(int type, View view);
}
