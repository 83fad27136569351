/*
 * Keeps the owner's openButton enabled only while the compound button is checked, and updates it
 * on every check change in either direction.
 */
package com.evtanix.optimize;

import android.widget.CompoundButton;

import com.evtanix.android.weituo.component.otc.OTCKH;

public class OTCKHCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final OTCKH owner;

    public OTCKHCheckedChangeListener(OTCKH owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.owner.openButton.setEnabled(true);
        } else {
            this.owner.openButton.setEnabled(false);
        }
    }
}
