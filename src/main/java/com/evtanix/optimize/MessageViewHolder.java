/*
 * Caches a row's title and source TextViews so the adapter can reuse an inflated row without
 * looking the views up again.
 */
package com.evtanix.optimize;

import android.widget.TextView;

import com.evtanix.android.component.push.PushMessageList;

/**
 * 数据项在列表中的处理类
 * 
 */
public class MessageViewHolder {
	public TextView titleView;
	public TextView sourceView;
	
	final PushMessageList owner;
	
	MessageViewHolder(PushMessageList _owner) {
		owner = _owner;
	}
}
