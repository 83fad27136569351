/*
 * Grid item click handler that fetches the EntryItem at the clicked position from the adapter and
 * hands it to the page's onEntryItemClick.
 */
package com.evtanix.optimize;

import android.view.View;
import android.widget.AdapterView;

import com.evtanix.android.component.xinan.FirstPageXiNan;

public class EntryItemClickListener implements AdapterView.OnItemClickListener {
	final FirstPageXiNan page;
	
	public EntryItemClickListener(final FirstPageXiNan page){
		this.page = page;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		 // The cast assumes that the adapter's items are EntryItem objects, which is what
		 // EntryGridAdapter supplies.
		 EntryItem item = (EntryItem)adapterView.getItemAtPosition(position);
         if(item != null){//触发了点击动作
        	 this.page.onEntryItemClick(item);
         }

	}

}
