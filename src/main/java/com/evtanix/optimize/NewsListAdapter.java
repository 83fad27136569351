/*
 * List adapter for the first page's news items, where each RequestParams is shown as a title and a
 * formatted time. FirstPageHandler pushes new lists through setItems, which swaps the list
 * reference and triggers a redraw.
 */
package com.evtanix.optimize;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.xinan.FirstPageXiNan;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private List<RequestParams> items = new ArrayList<RequestParams>();

	private final LayoutInflater inflater;
	final FirstPageXiNan page;
	
	public NewsListAdapter(FirstPageXiNan page){
		this.page = page;
		this.inflater = LayoutInflater.from(this.page.getContext());
	}

	public void setItems(List<RequestParams> items) {
		// The list is held by reference and not copied, so later changes made by the caller show
		// once the adapter is notified again; a null list makes the count 0.
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getNewsItem(position);
	}

	public RequestParams getNewsItem(int position) {
		// Returns null only when no list is set; a position out of range still throws from
		// List.get.
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NewsViewHolder viewHolder = null;
		// Views are inflated once per cell and cached through a NewsViewHolder stored as the tag,
		// so recycled cells skip the view lookups.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.view_message_xinan_item, parent, false);
			viewHolder = new NewsViewHolder();
			viewHolder.title = (TextView) convertView.findViewById(R.id.view_newsgroup_item_title);
			viewHolder.source = (TextView) convertView.findViewById(R.id.view_newsgroup_item_source);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NewsViewHolder) convertView.getTag();
		}

		viewHolder.title.setText(this.items.get(position).getTitle());
		viewHolder.source.setText(DateFormats.formatDateTime(this.items.get(position).getTime()));
		return convertView;
	}
}
