package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evtanix.optimize.ThemeUtils;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The search box in the home page's navigation bar.
 */
public class ViewSearch extends LinearLayout
{
    public ViewSearch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** Paints the box with the theme's search-bar background. */
    public void changeBackground()
    {
        setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.title_bar_search));
    }
}
