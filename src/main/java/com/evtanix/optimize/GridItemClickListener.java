/*
 * Reports a grid click to the page with the item's code and the item, both looked up at click time
 * by the stored position.
 */
package com.evtanix.optimize;

import android.view.View;

class GridItemClickListener implements View.OnClickListener {
    final GridAdapter adapter;
    final int position;
    
    GridItemClickListener (GridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        adapter.page.onGridItemClick(adapter.getItemAt(position).code, adapter.getItemAt(position));
    }
}
