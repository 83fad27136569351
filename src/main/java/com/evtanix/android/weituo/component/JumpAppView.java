package com.evtanix.android.weituo.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Links under the login form to the broker's other apps; it shows while it has any.
 */
public class JumpAppView extends LinearLayout {
    public JumpAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onPageFinishInflate() {
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void onForeground() {
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void onRemove() {
        removeAllViews();
    }
}
