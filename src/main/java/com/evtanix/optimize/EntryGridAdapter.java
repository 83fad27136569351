/*
 * Grid adapter for the first page's entry icons, reading names, EntryItem objects and icon ids
 * from FirstPageXiNan. The cell count follows the name array while cell contents come from the
 * entry list, so the two must stay the same length for every cell to be filled.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class EntryGridAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	final FirstPageXiNan page;
	
	public EntryGridAdapter(FirstPageXiNan page){
		this.page = page;
		this.inflater = LayoutInflater.from(this.page.getContext());
	}

	@Override
	public int getCount() {
		// A null name array gives an empty grid.
		return FirstPageXiNan.getEntryNames(this.page) != null ? FirstPageXiNan.getEntryNames(this.page).length : 0;
	}

	@Override
	public Object getItem(int position) {
		return FirstPageXiNan.getEntryItems(this.page).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EntryViewHolder viewHolder = null;
		// A new cell is inflated once and its views are cached in an EntryViewHolder stored as the
		// tag; a recycled cell reuses that holder instead of looking the views up again.
		if (convertView == null) {
			viewHolder = new EntryViewHolder();
			convertView = this.inflater.inflate(R.layout.picture_item2, parent,false);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.imageView);
			viewHolder.label = (TextView) convertView.findViewById(R.id.textView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EntryViewHolder) convertView.getTag();
		}

		// The cell is bound only when the position fits both lists; with 8 names and 6 items,
		// position 7 is returned unbound and keeps any recycled content.
		if (FirstPageXiNan.getEntryNames(this.page).length > position && FirstPageXiNan.getEntryItems(this.page).size() > position) {
			viewHolder.label.setText(((EntryItem) FirstPageXiNan.getEntryItems(this.page).get(position)).name);
			viewHolder.icon.setBackgroundResource(FirstPageXiNan.RESOURCEIDS[position]);
		}
		return convertView;
	}

	
}
