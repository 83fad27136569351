/*
 * Caches a grid cell's icon and label views, plus an entry label, between adapter bindings.
 */
package com.evtanix.optimize;

import android.widget.ImageView;
import android.widget.TextView;

public class EntryViewHolder{
	ImageView icon;
	TextView label;
	/** EntryListQs 的入口 */
	public EntryListLabel entry;
	
	EntryViewHolder(){
		
	}
}
