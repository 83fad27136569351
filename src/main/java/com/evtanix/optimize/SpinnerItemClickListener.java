package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told which entry of a drop-down list was picked; parentId tells the lists apart.
 */
public interface SpinnerItemClickListener {
    void onItemClick(AdapterView<?> parent, View view, int position, long id, int parentId);
}
