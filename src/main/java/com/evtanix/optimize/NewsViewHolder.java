/*
 * Caches a news row's title and time views so they are not looked up again.
 */
package com.evtanix.optimize;

import android.widget.TextView;

public class NewsViewHolder{
	TextView title;
	TextView source;
	
	NewsViewHolder(){
		
	}
}
