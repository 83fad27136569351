package com.evtanix.optimize;

/**
 * Told when a LoginCheckBox is ticked or unticked.
 */
public interface CheckChangedListener {
    void onChanged(LoginCheckBox checkBox, boolean isChecked);
}
