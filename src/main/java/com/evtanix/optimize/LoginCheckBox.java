/*
 * A check box that listens to its own changes and passes each one to at most one
 * CheckChangedListener; setOnChangedListener replaces that listener and clear removes it.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The login page's "remember" box; it tells one CheckChangedListener of each change.
 */
public class LoginCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener {
    private CheckChangedListener listener;

    public LoginCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Because it registers here, every change after construction reaches onCheckedChanged;
        // calling setOnCheckedChangeListener elsewhere would stop the forwarding.
        setOnCheckedChangeListener(this);
    }

    public void setOnChangedListener(CheckChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // With no listener set, the box still toggles but nobody is told.
        if (listener != null) {
            listener.onChanged(this, isChecked);
        }
    }

    /** Drops the listener when the page goes. */
    public void clear() {
        listener = null;
    }

    public void initTheme() {
        // The colour is read only when this method runs, so the box keeps its earlier colour until
        // then.
        setTextColor(ThemeUtils.getColor(getContext(), R.color.text_dark_color));
    }
}
