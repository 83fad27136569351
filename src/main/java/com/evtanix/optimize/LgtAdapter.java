/*
 * Adapts three items at a time from LgtListData: the node's page index, counted from 1, picks
 * which slice of the item list fills rows 0 to 2. Each row shows the author's avatar or a default
 * head, user name, formatted time, count and content. Binding the last row starts the node's entry
 * animation.
 */
package com.evtanix.optimize;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.LGTNode;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.TaiPingYangSZSecurity.R;

public class LgtAdapter extends BaseAdapter {
	final LGTNode node;

	public LgtAdapter(LGTNode node) {
		this.node = node;
	}

	private LgtListData data = null;

	public void setData(LgtListData data) {
		this.data = data;
	}

	private int getEntryIndex(int position) {
		// On page 2, row 0 maps to item 3 and row 2 maps to item 5.
		return position + ((LGTNode.getPageIndex(node) - 1) * 3);
	}

	@Override
	public int getCount() {
		// Fewer than three items show no rows; otherwise the count is 3 regardless of the list
		// size.
		if (data == null || data.getItems() == null || data.getItems().size() < 3) {
			return 0;
		}
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return data.getItems().get(getEntryIndex(position));
	}

	@Override
	public long getItemId(int position) {
		return getEntryIndex(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LgtViewHolder holder;
		if (convertView == null) {
			convertView = LGTNode.getInflater(node).inflate(R.layout.firstpage_node_lgt_item, null);
			holder = new LgtViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.item_time);
			holder.numView = (TextView) convertView.findViewById(R.id.item_num);
			holder.contentView = (TextView) convertView.findViewById(R.id.item_content);
			convertView.setTag(holder);
		} else {
			holder = (LgtViewHolder) convertView.getTag();
		}

		FirstpageListItem listItem = (FirstpageListItem) data.getItems().get(getEntryIndex(position));

		UserInfo2 userInfo = data.getUserInfo(listItem.getUserId());

		Bitmap avatar = null;

		String avatarUrl = "";
		if (userInfo != null && userInfo.getAvatarUrl() != null) {
			avatarUrl = userInfo.getAvatarUrl();
			avatar = FirstpageResourceManager.getInstance().getBitmap(HexinApplication.getInstance(), avatarUrl, node, false);

		}

		// A missing user, a missing avatar url or a null bitmap from getBitmap all fall back to
		// the bundled default head.
		if (avatar == null) {
			avatar = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(),
			        R.drawable.default_user_head);
		}
		holder.icon.setImageBitmap(avatar);

		holder.nameView.setText(data.getUserName(listItem.getUserId()));
		// Multiplying by 1000L does the math in long, so a seconds value above 2147483 does not
		// overflow as an int product would.
		holder.timeView.setText(TextUtil.formatTime(listItem.getTime() * 1000L, "MM-dd HH:mm"));
		// Appending an empty string makes setText take text instead of treating the int as a
		// resource id.
		holder.numView.setText(listItem.getNum() + "");
		holder.contentView.setText(listItem.getContent());
		// Only the last visible row triggers the animation, so it runs once per page bind.
		if (getCount() > 0 && position == getCount() - 1) {
			node.setAnnmationIn();
		}
		return convertView;
	}

}
