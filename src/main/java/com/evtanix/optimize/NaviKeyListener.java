package com.evtanix.optimize;

import android.view.KeyEvent;
import android.view.View;

import com.evtanix.android.component.FirstPageNaviBar;

/**
 * The confirm key on the focused navigation bar opens the personal zone, as a tap on the name does.
 */
public class NaviKeyListener implements View.OnKeyListener
{
    final FirstPageNaviBar bar;

    public NaviKeyListener(FirstPageNaviBar bar)
    {
        this.bar = bar;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getAction() == KeyEvent.ACTION_UP)
        {
            bar.gotoZone();
            return true;
        }
        return false;
    }
}
