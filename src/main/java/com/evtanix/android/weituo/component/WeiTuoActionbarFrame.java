package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.TitleStruct;

/**
 * The trading pages' frame under the trading action bar. curFrameid is the trading frame it shows
 * (0 while none is open) and lastPosition the action bar tab that was selected.
 */
public class WeiTuoActionbarFrame extends LinearLayout
{
    public static int curFrameid;
    public static int lastPosition;

    public WeiTuoActionbarFrame(Context context)
    {
        super(context);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public WeiTuoActionbarFrame(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /** The trading page's title. */
    public TitleStruct getTitleStruct()
    {
        return new TitleStruct();
    }

    /** Hides the page's keyboard; true when one showed. A page without a keyboard has none to hide. */
    public boolean hideSoftKeyboard()
    {
        return false;
    }

    /** Forgets the stock the page shows; a page without a stock has none to forget. */
    public void clearStock()
    {
    }

    /** The trading page leaves: no trading frame shows any more. */
    public void onRemove()
    {
        curFrameid = 0;
    }
}
