/*
 * Adapter that shows one row per entry of the page's values table, taking each cell's text and
 * colour from the values and colours arrays at the same [row][column]. Columns 0 to 7 fill eight
 * text cells. A non-empty column 9 replaces the column-6 cell and adds an icon chosen from column
 * 2's colour. Column 8 picks a market image. Both arrays are read again on every call, so they
 * must be replaced together before the adapter is notified.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.weituo.component.hkstock.HKStockListPageToDay;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class ResultTableAdapter extends BaseAdapter {
	final HKStockListPageToDay page;

	public ResultTableAdapter(HKStockListPageToDay page) {
		this.page = page;
	}

	/**
	 * The row count comes from the values array alone, so the colours array must have at least as
	 * many rows.
	 */
	public int getCount() {
		return HKStockListPageToDay.getValues(this.page).length;
	}

	/**
	 * No item objects or stable ids are exposed; callers work with the position only.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating against the parent without attaching gives the row the parent's layout params;
		// a recycled view skips this, so each text cell below is rewritten on every bind.
		if (convertView == null)
			convertView = LayoutInflater.from(this.page.getContext()).inflate(R.layout.view_result_table_ggt_today, parent, false);

		TextView textView = (TextView) convertView.findViewById(R.id.result0);
		// Every row needs at least ten value and colour columns, because indices 0 to 9 are read
		// in this method.
		setResultText(textView, HKStockListPageToDay.getValues(this.page)[position][0], HKStockListPageToDay.getColors(this.page)[position][0]);
		textView = (TextView) convertView.findViewById(R.id.result1);
		setResultText(textView, HKStockListPageToDay.getValues(this.page)[position][1], HKStockListPageToDay.getColors(this.page)[position][1]);
		textView = (TextView) convertView.findViewById(R.id.result2);
		setResultText(textView, HKStockListPageToDay.getValues(this.page)[position][2], HKStockListPageToDay.getColors(this.page)[position][2]);
		textView = (TextView) convertView.findViewById(R.id.result3);
		setResultText(textView, HKStockListPageToDay.getValues(this.page)[position][3], HKStockListPageToDay.getColors(this.page)[position][3]);
		textView = (TextView) convertView.findViewById(R.id.result4);
		setResultText(textView, HKStockListPageToDay.getValues(this.page)[position][4], HKStockListPageToDay.getColors(this.page)[position][4]);
		textView = (TextView) convertView.findViewById(R.id.result5);
		setResultText(textView, HKStockListPageToDay.getValues(this.page)[position][5], HKStockListPageToDay.getColors(this.page)[position][5]);
		// The type cell is kept in its own variable because it may be overwritten below with
		// column 9 and given an icon.
		TextView typeView = (TextView) convertView.findViewById(R.id.result6);
		setResultText(typeView, HKStockListPageToDay.getValues(this.page)[position][6], HKStockListPageToDay.getColors(this.page)[position][6]);
		textView = (TextView) convertView.findViewById(R.id.result7);
		setResultText(textView, HKStockListPageToDay.getValues(this.page)[position][7], HKStockListPageToDay.getColors(this.page)[position][7]);

		// For example, a row with a non-empty column 9 shows that text and colour in the type cell
		// instead of column 6. A null or empty column 9 keeps column 6 and clears any icon left
		// from a recycled row.
		if (!TextUtils.isEmpty(HKStockListPageToDay.getValues(this.page)[position][9])) {
			setResultText(typeView, HKStockListPageToDay.getValues(this.page)[position][9], HKStockListPageToDay.getColors(this.page)[position][9]);
			Drawable drawable = null;
			// The icon follows the colour of column 2: blue means sell, red means buy
			if (TextUtil.transformColor(HKStockListPageToDay.getColors(this.page)[position][2], this.page.getContext()) == ThemeUtils.getColor(this.page.getContext(), R.color.new_blue)) {
				drawable = this.page.getResources().getDrawable(R.drawable.ggt_type_sale);
			} else if (TextUtil.transformColor(HKStockListPageToDay.getColors(this.page)[position][2], this.page.getContext()) == ThemeUtils.getColor(this.page.getContext(), R.color.new_red)) {
				drawable = this.page.getResources().getDrawable(R.drawable.ggt_type_buy);
			}
			if (drawable != null) {
				// The icon is a square as wide as the text size, so a 36-pixel font gives a 36x36
				// icon, set 2 pixels from the text.
				drawable.setBounds(0, 0, (int) typeView.getTextSize(), (int) typeView.getTextSize());
				typeView.setCompoundDrawablePadding(2);
				typeView.setCompoundDrawables(drawable, null, null, null);
			} else {
				// Clearing here stops a recycled row from keeping the icon of its previous row.
				typeView.setCompoundDrawables(null, null, null, null);
			}

		} else {
			typeView.setCompoundDrawables(null, null, null, null);
		}

		// A null column 8 skips the market image. The value "9" picks the sgt bitmap and "8" picks
		// the hgt bitmap. Any other value leaves the image view as it was.
		if (HKStockListPageToDay.getValues(this.page)[position][8] != null) {
			Bitmap bitmap = null;
			ImageView marketImage = (ImageView) convertView.findViewById(R.id.market_image);
			if (HKStockListPageToDay.getValues(this.page)[position][8].equals("9"))
				bitmap = ThemeUtils.getBitmap(this.page.getContext(), -2, R.drawable.ic_sgt_vertical);
			else if (HKStockListPageToDay.getValues(this.page)[position][8].equals("8")) {
				bitmap = ThemeUtils.getBitmap(this.page.getContext(), -2, R.drawable.ic_hgt_vertical);
			}
			if (bitmap != null) {
				marketImage.setBackgroundDrawable(new BitmapDrawable(this.page.getResources(), bitmap));
			}
		}

		return convertView;
	}

	/**
	 * Does nothing when the layout lacks the view; otherwise the raw colour int goes through
	 * TextUtil.transformColor before it is applied.
	 */
	private void setResultText(TextView textView, String text, int color) {
		if (textView != null) {
			textView.setText(text);
			textView.setTextColor(TextUtil.transformColor(color, this.page.getContext()));
		}
	}
}
