/*
 * Holds the number, title and status views of one child row; the adapter stores it as the row
 * view's tag, and the swipe buttons pass it to applyVote.
 */
package com.evtanix.optimize;

import android.widget.TextView;

class VoteViewHolder {
	TextView numberView;
	TextView titleView;
	TextView statusView;
	final ShvoteExpandableAdapter adapter;
	
	
	/**
	 * 累积投票position
	 */
	private int position;

	VoteViewHolder(ShvoteExpandableAdapter adapter) {
		this.adapter = adapter;
	}

	public void setNumberView(TextView numberView) {
		this.numberView = numberView;
	}

	public void setTitleView(TextView titleView) {
		this.titleView = titleView;
	}

	public TextView getStatusView() {
		return statusView;
	}

	public void setStatusView(TextView statusView) {
		this.statusView = statusView;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
