package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

/**
 * The price table of an index (估值 dialog): last close, open, high, low, volume, amount and
 * amplitude, from the same detail quote as a stock's table.
 */
public class GZDetailPriceTable extends GGDetailPriceTable
{
	public GZDetailPriceTable(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void initFieldIds()
	{
		fieldIds = new int[] { 6, 7, 8, 9, 13, 19, 50 };
	}

	@Override
	protected void setFieldValue(int id, String value, int color)
	{
		if (id != 6)
		{
			super.setFieldValue(id, value, color);
			return;
		}
		TextView lastClose = (TextView) findViewById(R.id.zuoshou_value);
		lastClose.setText(value);
		lastClose.setTextColor(color == -1 ? getResources().getColor(R.color.text_dark_color) : color);
	}
}
