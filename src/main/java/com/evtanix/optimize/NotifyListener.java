package com.evtanix.optimize;

import android.view.KeyEvent;

/**
 * The page on top that wants the back key before the host handles it.
 */
public interface NotifyListener
{
	boolean onKeyDownBack(int keyCode, KeyEvent event);
}
