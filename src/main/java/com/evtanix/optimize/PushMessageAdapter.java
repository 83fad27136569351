/*
 * ListView adapter over a PushMessageList's messages, read through PushMessageList.getMessages on
 * every call so it follows the current list. Each row shows the message title and its time
 * formatted in Asia/Shanghai, with the title color set by the read flag.
 */
package com.evtanix.optimize;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtanix.android.component.push.PushMessageList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PushMessageAdapter extends BaseAdapter {
	final PushMessageList list;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private LayoutInflater inflater;

	public PushMessageAdapter(PushMessageList _list,Context context) {
		list = _list;
		inflater = LayoutInflater.from(context);
		// With a fixed zone, the shown time does not depend on the device's zone setting.
		dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	@Override
	public int getCount() {
		return PushMessageList.getMessages(list).size();
	}

	@Override
	public Object getItem(int position) {
		return PushMessageList.getMessages(list).get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when the list is cleared or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder holder;
		// A null convertView means there is no row to recycle: inflate one, find its two TextViews
		// once and store the holder as the view's tag; recycled rows get the holder back from the
		// tag.
		if (convertView == null) {
			holder = new MessageViewHolder(list);
			convertView = inflater.inflate(com.evtanix.plat.android.TaiPingYangSZSecurity.R.layout.view_newsgroup_item, null);
			holder.titleView = (TextView) convertView.findViewById(com.evtanix.plat.android.TaiPingYangSZSecurity.R.id.view_newsgroup_item_title);
			holder.sourceView = (TextView) convertView.findViewById(com.evtanix.plat.android.TaiPingYangSZSecurity.R.id.view_newsgroup_item_source);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		PushMessage message = (PushMessage) PushMessageList.getMessages(list).get(position);
		holder.titleView.setText(message.getTitle());
		holder.sourceView.setText(dateFormat.format(new Date(message.getTime())));
		int read = message.getRead();
		// Only 1 and 0 set a color; any other value keeps the color left from the row's previous
		// use.
		if (read == 1) {
			holder.titleView.setTextColor(list.getResources().getColor(com.evtanix.plat.android.TaiPingYangSZSecurity.R.drawable.news_color));
		} else if (read == 0) {
			holder.titleView.setTextColor(list.getResources().getColor(com.evtanix.plat.android.TaiPingYangSZSecurity.R.color.new_black));
		}
		return convertView;
	}
}
