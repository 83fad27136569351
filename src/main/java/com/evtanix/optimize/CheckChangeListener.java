package com.evtanix.optimize;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final InteractManager manager;

    CheckChangeListener(InteractManager manager) {
        this.manager = manager;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // OK opens once the box is ticked and the countdown is over.
        manager.updateOkButton(manager.countdown <= 0);
    }
}
