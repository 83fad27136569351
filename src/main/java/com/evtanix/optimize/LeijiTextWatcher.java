package com.evtanix.optimize;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the votes typed for a cumulative (累积) candidate as the status of its item in group 1. */
class LeijiTextWatcher implements TextWatcher
{
	private final ShvoteExpandableAdapter adapter;
	private final int position;

	LeijiTextWatcher(ShvoteExpandableAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		adapter.voteItems.get(1).get(position).status = s.toString();
	}
}
