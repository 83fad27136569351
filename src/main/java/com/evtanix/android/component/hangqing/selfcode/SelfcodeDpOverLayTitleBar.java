package com.evtanix.android.component.hangqing.selfcode;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.optimize.StockTableModel;
import com.evtanix.optimize.TextUtil;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The index drawer's title bar: each market index with its price and change percentage.
 */
public class SelfcodeDpOverLayTitleBar extends LinearLayout
{
	public SelfcodeDpOverLayTitleBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** Shows the indices' quotes; nothing before the first quote has come. */
	public void updateUI(StockTableModel indices)
	{
		removeAllViews();
		for (int row = 0; indices != null && row < indices.rowCount; row++)
		{
			TextView item = new TextView(getContext());
			item.setText(getResources().getString(R.string.selfcode_dp_item, indices.getValue(row, 55),
					indices.getValue(row, 10), indices.getValue(row, 34818)));
			item.setTextColor(TextUtil.transformColor(indices.getColor(row, 10), getContext()));
			item.setPadding(16, 8, 16, 8);
			addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
	}
}
