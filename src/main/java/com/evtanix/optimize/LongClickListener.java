package com.evtanix.optimize;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final InteractManager manager;

    LongClickListener(InteractManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onLongClick(View v) {
        // A long press on the agreement text is taken here, so it neither selects the text nor
        // opens the agreement under the finger.
        return true;
    }
}
