package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The trading pages' frame under the trading action bar. curFrameid is the trading frame it shows
 * (0 while none is open) and lastPosition the action bar tab that was selected.
 */
public class WeiTuoActionbarFrame extends LinearLayout
{
    public static int curFrameid;
    public static int lastPosition;

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
