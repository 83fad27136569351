/*
 * Caches the code and name TextViews of one spinner row; CodeNameSpinnerAdapter stores it as that
 * row view's tag.
 */
package com.evtanix.optimize;

import android.widget.TextView;

class CodeNameViewHolder
{
	TextView codeView;
	TextView nameView;
	final CodeNameSpinnerAdapter adapter;

	CodeNameViewHolder(CodeNameSpinnerAdapter adapter)
	{
		this.adapter = adapter;
	}
}
