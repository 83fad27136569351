/*
 * Reports a menu click to the page with the item's code and the item; the bounds check skips a
 * position that no longer exists because the list was replaced or shrank.
 */
package com.evtanix.optimize;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    
    final ListMenuAdapter adapter;
    final int position;
    
    MenuItemClickListener(ListMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (adapter.items != null && position < adapter.items.size()) {
            adapter.page.onMenuItemClick(adapter.getItemAt(position).code, adapter.getItemAt(position));
        }
    }
}
