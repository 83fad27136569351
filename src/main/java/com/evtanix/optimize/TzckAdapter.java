/*
 * Builds a four-row list for the TZCK node from its items. Row 0 uses a layout with two titles,
 * the first item and the last item, and rows 1 to 3 use a single-title layout. Each clickable view
 * carries its item's url as tag with the node as click listener, and text colors and backgrounds
 * come from ThemeUtils.
 */
package com.evtanix.optimize;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.TZCKZixunNode;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;

public class TzckAdapter extends BaseAdapter {
	final TZCKZixunNode node;

	public TzckAdapter(TZCKZixunNode node) {
		this.node = node;
	}

	private ArrayList<TzckItem> items = null;

	public void setItems(ArrayList<TzckItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// The count is 4 whenever items is set, so the list must hold at least four entries or
		// getView throws for the missing rows.
		return items == null ? 0 : 4;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Row 0 pairs the first and last items: with 5 items it shows items 0 and 4, and rows 1 to
		// 3 show items 1 to 3.
		if (position == 0) {
			// A new view is inflated on every call and convertView is ignored, so a recycled row
			// of the other layout is not reused.
			convertView = TZCKZixunNode.getInflater(node).inflate(R.layout.firstpage_node_tzck_item_first, null);
			((TextView) convertView.findViewById(R.id.item_title1)).setText(items.get(position).title);
			((TextView) convertView.findViewById(R.id.item_title1)).setTag(items.get(position).url);
			((TextView) convertView.findViewById(R.id.item_title1)).setOnClickListener(node);

			((TextView) convertView.findViewById(R.id.item_title1)).setTextColor(ThemeUtils.getColor(
			        node.getContext(), R.color.text_dark_color));
			((TextView) convertView.findViewById(R.id.item_title1)).setBackgroundResource(ThemeUtils.getDrawableRes(
			        node.getContext(), R.drawable.firstpage_listview_bg));

			((TextView) convertView.findViewById(R.id.item_title2)).setText(items.get(items.size() - 1).title);
			((TextView) convertView.findViewById(R.id.item_title2)).setOnClickListener(node);
			((TextView) convertView.findViewById(R.id.item_title2)).setTag(items.get(items.size() - 1).url);

			((TextView) convertView.findViewById(R.id.item_title2)).setTextColor(ThemeUtils.getColor(
			        node.getContext(), R.color.text_dark_color));
			((TextView) convertView.findViewById(R.id.item_title2)).setBackgroundResource(ThemeUtils.getDrawableRes(
			        node.getContext(), R.drawable.firstpage_listview_bg));
		} else {
			convertView = TZCKZixunNode.getInflater(node).inflate(R.layout.firstpage_node_tzck_item_else, null);
			convertView.setBackgroundResource(ThemeUtils.getDrawableRes(node.getContext(),
			        R.drawable.firstpage_listview_bg));

			((TextView) convertView.findViewById(R.id.item_title)).setText(items.get(position).title);
			((TextView) convertView.findViewById(R.id.item_title)).setTextColor(ThemeUtils.getColor(
			        node.getContext(), R.color.text_dark_color));

			// Here the url tag is on the whole row, while row 0 tags each title view, so the
			// node's click handler reads the tag of whichever view was clicked.
			convertView.setTag(items.get(position).url);
			convertView.setOnClickListener(node);
		}

		return convertView;
	}

}
