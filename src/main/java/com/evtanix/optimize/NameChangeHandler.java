package com.evtanix.optimize;

import android.os.Handler;
import android.os.Message;

import com.evtanix.android.component.FirstPageNaviBar;

/**
 * Refreshes the navigation bar's user name on the thread that made the bar, when the name changed.
 */
public class NameChangeHandler extends Handler
{
    final FirstPageNaviBar bar;

    public NameChangeHandler(FirstPageNaviBar bar)
    {
        this.bar = bar;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == FirstPageNaviBar.WHAT_NAME_CHANGE)
        {
            FirstPageNaviBar.forwardRefreshUsername(bar);
        }
    }
}
